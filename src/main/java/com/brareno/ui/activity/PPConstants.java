package com.brareno.ui.activity;

/** Request codes of the screens the friend tab starts. */
final class PPConstants {
    /** the friend tab's screens answer with the 11238xx result codes its onActivityResult reads */
    static final int INTENT_REQUEST_CODE = 1123600;

    private PPConstants() {
    }
}
