// Stand-in for the ads SDK's PublisherAdRequest (the SDK is not served by a registry): an empty
// request that the stand-in ad views accept and never serve.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
