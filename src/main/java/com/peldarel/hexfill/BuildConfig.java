package com.peldarel.hexfill;

/**
 * 자동 생성 클래스입니다.
 * 
 * @field APPLICATION_ID 패키지 이름을 나타냅니다.
 * @field BUILD_TYPE 빌드 타입을 나타냅니다.
 * @field DEBUG 디버그 모드인지 판단합니다.
 * @field VERSION_CODE 빌드 버전을 나타냅니다.
 * @field VERSION_NAME 버전 이름을 나타냅니다.
 *
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peldarel.hexfill";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.2";
}
