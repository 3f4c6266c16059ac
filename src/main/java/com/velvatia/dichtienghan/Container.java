package com.velvatia.dichtienghan;

public class Container {
    // Hướng dịch
    public static final int SANG_TIENG_HAN = 1;
    public static final int SANG_TIENG_VIET = 2;
    // Mã yêu cầu của startActivityForResult
    public static final int KEY_VOICE_RESULT = 100;
    public static final int KEY_CAMERA_RESULT = 101;
}
