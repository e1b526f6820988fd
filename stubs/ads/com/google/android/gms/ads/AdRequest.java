// Stand-in for the ads SDK's AdRequest (the SDK is not served and no ad service is rebuilt):
// only the builder that MainActivity calls.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
