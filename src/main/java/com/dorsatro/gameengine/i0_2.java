package com.dorsatro.gameengine;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class i0_2 {
    private static i0_2 _instance;

    public static synchronized i0_2 g() {
        if (_instance == null) {
            _instance = new i0_2();
        }

        return _instance;
    }

    private i0_2() {}

    public void j() {}
    public boolean f() { return false; }
    public boolean p() { return false; }
    public void s() {}
    public boolean k(String id) { return false; }
    public List<Pair<String, String>> h() { return new ArrayList<>(); }
    public String i() { return "{}"; }
    public void r(String id, String text, int hour, int minutes, boolean repeat, int weekday) {}
    public void e(String id) {}
    public void d() {}
}
