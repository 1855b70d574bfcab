package com.lantezo.adventure;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
