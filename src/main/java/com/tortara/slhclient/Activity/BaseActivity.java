package com.tortara.slhclient.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.tortara.slhclient.MainApp;

/**
 * 공통 로그인 화면을 팝업하기 위한 베이스 클래스
 */
public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 피망 로그아웃 상태라면 로그인 화면
        if (MainApp.isBrareNoLoggedOut()) {
            startActivity(new Intent(this, ReLoginActivity.class));
        }
    }

}
