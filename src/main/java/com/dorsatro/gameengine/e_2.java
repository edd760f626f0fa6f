package com.dorsatro.gameengine;

public class e_2 {
    private static e_2 _instance;

    public static synchronized e_2 e() {
        if (_instance == null) {
            _instance = new e_2();
        }

        return _instance;
    }

    private e_2() {}

    public void g(String appId, String appKey) {}
    public void k(String channel) {}
    public void l(String campaign) {}
    public void b(int slotId, String placementId, float offsetX, float offsetY, float width, float height, float top, float left, float bottom, float right, boolean testDevice) {}
    public void m(int slotId) {}
    public void f(int slotId) {}
    public void c(String placementId, boolean loop) {}
    public boolean h(String placementId) { return false; }
    public void n(String placementId, boolean immediate) {}
    public void d(String placementId) {}
    public boolean i() { return false; }
    public void o() {}
}
