// Stand-in for AdMob's Ad: the type passed to AdListener callbacks.
package com.google.ads;

public interface Ad {}
