/*
 * Not a check but a runner. It starts the app as the other tests do and prints the class name of
 * the screen it reaches. It then walks the view tree depth first from the decor view and prints
 * every TextView and subclass, such as EditText or Button, with its text, or its hint when the
 * text is empty.
 */
package com.veltaren.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as its host does, against the stub API server, and prints the screen that it
 * reaches: mvn -q test -Dtest=Start
 */
public class Start extends RunningApp {

    @Test
    public void start() throws Exception {
        Activity screen = startApp(null);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : text.getHint()));
        }
        // The type is checked on each round, so a leaf view ends the recursion without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
