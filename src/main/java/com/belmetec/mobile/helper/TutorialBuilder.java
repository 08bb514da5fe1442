/*
 * Walks the user through a sequence of on-screen tips with FancyShowCaseView. The caller passes
 * parallel arrays of views, title string resources and title styles, plus a lesson name, then
 * calls execute. Each tip is built and shown on its own, and dismissing it builds and shows the
 * next, so the chain runs from index 0 to the last view. A null view still gives a tip, just with
 * no focus target.
 */
package com.belmetec.mobile.helper;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import com.belmetec.mobile.R;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.listener.DismissListener;

public class TutorialBuilder {

     Activity myParent;
     View[] myViews;
     int[] myStrings;
     int[] myStyles;
     String lessonName;

    public TutorialBuilder(Activity aParent, View[] someViews, int[] someStrings, int[] someStyles, String theLessonName)
    {
        myParent = aParent;
        myViews = someViews;
        myStrings = someStrings;
        myStyles = someStyles;
        lessonName = theLessonName;
    }

    public void execute()
    {

        // Mismatched view and string counts cancel the whole lesson; myStyles is not checked here,
        // so it must hold at least as many entries as myViews.
        if(myViews.length != myStrings.length)
            return;

        showLesson(0);

    }

    private void showLesson(final int n)
    {
        FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder(myParent);
        final int next = n + 1;
        // The id is the lesson name plus the index, e.g. "intro" and 2 give "intro2", so showOnce
        // remembers each step on its own.
        String lessonID = lessonName + String.valueOf(n);
        builder.title(myParent.getString(myStrings[n]));
        View temp = myViews[n];
        if(temp != null)
            builder.focusOn(myViews[n]);
        builder.dismissListener(new DismissListener() {
            @Override
            public void onDismiss(String id) {
                // Recursion through the listener is what advances the lesson; onSkipped does
                // nothing, so skipping a tip ends the chain there.
                if (next < myViews.length)
                    showLesson(next);
            }

            @Override
            public void onSkipped(String id) {

            }
        });


        builder.titleSize(22, TypedValue.COMPLEX_UNIT_SP);
        // The per-step style from myStyles is passed alongside the shared header style for the
        // title.
        builder.titleStyle(R.style.PTHeaderTextViewStyle, myStyles[n]);
        builder.showOnce(lessonID);
        builder.focusShape(FocusShape.ROUNDED_RECTANGLE);

        builder.roundRectRadius(40);
        FancyShowCaseView showCaseView = builder.build();
        showCaseView.show();
    }



}
