// Stand-in for the AdMob SDK (an ad service, not rebuilt): only what the app uses.
package com.google.ads;

/**
 * Something that shows ads; listeners are told which one answered.
 */
public interface Ad {
}
