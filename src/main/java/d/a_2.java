package d;

import android.content.Intent;

public class a_2 {
    private static a_2 _instance;

    public static synchronized a_2 a() {
        if (_instance == null) {
            _instance = new a_2();
        }

        return _instance;
    }

    private a_2() {}

    public void b() {}
    public void c(int requestCode, int resultCode, Intent data) {}
    public void d(String title, String text, String url, String image) {}
    public void g() {}
    public void e(String address, String subject, String body) {}
}
