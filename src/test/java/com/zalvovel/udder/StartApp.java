/*
 * Starts the app from a fresh state and lays out its first screen at a fixed 1080 by 1920 pixels.
 * It then prints the screen's class and every visible text, and saves a PNG picture of the screen.
 * Native graphics mode makes drawing produce real pixels for the picture.
 */
package com.zalvovel.udder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the app from the manifest's
 * launcher against the replacement server, prints the texts of the first screen and saves its
 * picture as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    TestSupport.freshApp();
    Activity screen = TestSupport.launch();
    // An always-true condition makes waitFor idle the main looper once, running what the launch
    // posted, before measuring.
    TestSupport.waitFor(() -> true);
    View root = screen.getWindow().getDecorView();
    // Measuring and laying out by hand gives the views real sizes; without this they would have no
    // size to draw in.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    System.out.println("Screen: " + screen.getClass().getName());
    printTexts(root);
    Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    File file = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The quality value of 100 has no effect for PNG, which is lossless.
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: " + file.getAbsolutePath());
  }

  private static void printTexts(View view) {
    // A hidden view is skipped together with all of its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // An empty field prints its hint instead, and a view with neither text nor hint is skipped.
      CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (shown != null) {
        System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        // Recursing depth-first prints the texts in the order the views appear in the tree.
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
