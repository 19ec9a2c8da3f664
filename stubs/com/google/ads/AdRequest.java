// Stand-in for the AdMob SDK's AdRequest (an ad service, not rebuilt here).
package com.google.ads;

public class AdRequest { }
