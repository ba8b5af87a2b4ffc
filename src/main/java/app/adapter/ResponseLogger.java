package app.adapter;

import android.util.Log;

import c.b.b.p;

public class ResponseLogger implements p.b_2 {

    public ResponseLogger(AdsAdapter adapter) {
    }

    @Override
    public void a(Object response) {
        // Expects a String response and only logs it.
        String resp = (String) response;
        Log.d("zxcc",""+resp);
    }

}
