package com.dorsatro.gameengine;

public class r_2 {
    private static r_2 _instance;

    public static synchronized r_2 d() {
        if (_instance == null) {
            _instance = new r_2();
        }

        return _instance;
    }

    private r_2() {}

    public void f(String appId, String appKey) {}
    public void a(int slotId, String unitId, String demo, float origin_x, float origin_y, float width, float height, float top, float left, float bottom, float right) {}
    public void l(int slotId) {}
    public void e(int slotId) {}
    public void b(String placementId, String unitId, boolean loop) {}
    public boolean g() { return false; }
    public void m(boolean immediate) {}
    public void c(String placementId, String unitId) {}
    public boolean h() { return false; }
    public void n() {}
    public void k() {}
    public void j() {}
    public void i() {}
}
