package com.belrerel.tianyue.view.main.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 启动页、主页和会员页共同的父类。
 */
public class BaseActivity extends AppCompatActivity {
}
