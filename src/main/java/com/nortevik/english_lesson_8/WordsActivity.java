package com.nortevik.english_lesson_8;

import android.support.v7.app.AppCompatActivity;

public class WordsActivity extends AppCompatActivity {
}
