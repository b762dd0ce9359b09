/*
 * Runnable posted by ApiRequests.showErrorToast so the message is shown on a Looper thread.
 * Running it shows the message and then restarts the app through showRestartToast.
 */
package com.tortara.slhclient.api;

final class ToastRunnable implements Runnable
{
    private final String message;


    private ToastRunnable(final String message)
    {
        this.message = message;
    }


    public static Runnable create(final String message)
    {
        return new ToastRunnable(message);
    }


    @Override
    public void run()
    {
        ApiRequests.showRestartToast(message);
    }
}
