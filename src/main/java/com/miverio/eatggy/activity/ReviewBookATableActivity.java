/*
 * Displays the activity_review_book_atable layout when created and defines no other behaviour.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.R;

public class ReviewBookATableActivity extends AppCompatActivity {
  

  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_review_book_atable);
    
  }
  
  
}
