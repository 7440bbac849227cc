// Stand-in for the ad service's AdRequest (no registry here serves that library): an empty request;
// the stand-in ad service never has an ad to fill it with.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
