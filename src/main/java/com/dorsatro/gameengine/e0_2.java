package com.dorsatro.gameengine;

public class e0_2 {
    private static e0_2 _instance;

    public static synchronized e0_2 a() {
        if (_instance == null) {
            _instance = new e0_2();
        }

        return _instance;
    }

    private e0_2() {}

    public void b() {}
    public void c(String host) {}
}
