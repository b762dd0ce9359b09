/*
 * Holds one integer constant, google_play_services_version, as a compile-time int.
 */
package com.brareno.ui;

public final class R$integer
{
    public static final int google_play_services_version = 2131492868;

    public R$integer()
    {
    }
}
