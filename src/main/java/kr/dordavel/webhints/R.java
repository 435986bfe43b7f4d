package kr.dordavel.webhints;

/** Application-specific resources. */
public final class R {
  private R() {}
}
