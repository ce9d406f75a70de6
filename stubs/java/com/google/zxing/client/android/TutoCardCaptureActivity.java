// Stand-in for com.google.zxing.client.android.TutoCardCaptureActivity (the capture screen the old
// card-validation tutorial starts; not served by Maven Central). The camera is a device.
package com.google.zxing.client.android;

/**
 * Card capture screen of the tutorial: behaves as CaptureActivity (hands back a given
 * "SCAN_RESULT", otherwise finishes cancelled with a short message).
 */
public class TutoCardCaptureActivity extends CaptureActivity {
}
