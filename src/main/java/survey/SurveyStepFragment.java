/*
 * Survey step screen with a close button and a step progress bar. initViews finds and styles both
 * views. showSurvey sets the close button for each page, with separate rules for NPS and other
 * surveys. updateProgress animates the bar to the current step. The methods that touch a view
 * return early when initViews did not find it in the layout.
 */
package survey;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.ui.custom.MaterialMenuDrawable;
import com.instabug.library.util.LocaleHelper;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;

import java.util.List;

import question.Question;

public class SurveyStepFragment extends BaseSurveyFragment {

    public ProgressBar progressBar;
    /**
     * Starts invisible after initViews; showSurvey decides when it appears.
     */
    public ImageView closeButton;

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public int getPrimaryColor() {
        return Instabug.getPrimaryColor();
    }

    @Override
    public void showSurvey(int pos, Survey survey) {
        super.showSurvey(pos, survey);
        if (closeButton == null) {
            // The base class has already shown the survey; only the button logic is skipped.
            return;
        }

        // For non-NPS surveys, the button is hidden with animation on the first page and shown
        // without animation on any other page.
        if (!survey.isNPSSurvey()) {
            if (isFirstPage()) {
                hideCloseButton();

            } else if (isLastPage()) {
                showCloseButton();
            } else {
                showCloseButton();
            }
        } else {
            // For NPS surveys, the button is hidden with animation on the last page, made
            // invisible at once on the first page, and animated in on the pages between.
            if (survey.isNPSSurvey()) {
                if (isLastPage()) {
                    hideCloseButton();
                } else if (isFirstPage()) {
                    closeButton.setVisibility(View.INVISIBLE);
                } else
                    animateCloseButton(View.VISIBLE);
            }
        }


    }


    @Override
    public void showCloseButton() {
        // Unlike hiding, showing here has no animation.
        closeButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideCloseButton() {
        animateCloseButton(View.INVISIBLE);

    }

    private void animateCloseButton(int visibility) {
        ImageView view = closeButton;

        if (view == null) {
            return;
        }

        // show the close button only if it's hidden
        if (visibility == View.VISIBLE && view.getVisibility() != View.VISIBLE) {
            // Slides horizontally from -30 px to the view's current translationX over 300 ms while
            // fading in over 200 ms; fillAfter keeps the end frame of both.
            AnimationSet animSet = new AnimationSet(true);

            Animation animation = new TranslateAnimation(-30, view.getTranslationX(), 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animSet.addAnimation(animation);

            animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animSet.addAnimation(animation);

            view.startAnimation(animSet);
            view.setVisibility(View.VISIBLE);
        } else if (visibility != View.VISIBLE) {
            // otherwise hide the close button
            AnimationSet animSet = new AnimationSet(true);

            // Runs for any value other than VISIBLE, even when the button is already hidden. The
            // slide toward -30 px does not hold its end frame, but the fade to transparent does.
            Animation animation = new TranslateAnimation(view.getTranslationX(), -30, 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(false);
            animSet.addAnimation(animation);

            animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animSet.addAnimation(animation);

            view.startAnimation(animSet);
            // Visibility changes as soon as the animation starts, not when it ends.
            view.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        // The button gets a white, thin-stroke menu drawable set to the arrow state and mirrored
        // for right-to-left locales, and its clicks go to this fragment.
        closeButton = (ImageView) findViewById(R.id.instabug_ic_survey_close);
        if (closeButton != null) {
            MaterialMenuDrawable materialMenu =
                    new MaterialMenuDrawable(getActivity(),
                            ContextCompat.getColor(getActivity(), android.R.color.white),
                            MaterialMenuDrawable.Stroke.THIN);
            closeButton.setImageDrawable(materialMenu.getCurrent());
            closeButton.setOnClickListener(this);

            closeButton.setVisibility(View.INVISIBLE);

            if (LocaleHelper.isRTL(getActivity())) {
                materialMenu.setRTLEnabled(true);
            }
            materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
        }

        progressBar = (ProgressBar) findViewById(R.id.survey_step_progressbar);
        if (progressBar != null) {
            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            // The background layer is swapped to match the light or dark theme. Layer 1 is tinted
            // with the primary color using SRC_IN, so the drawable needs at least two layers.
            if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
                progressDrawable.setDrawableByLayerId(android.R.id.background, getResources().getDrawable(R.drawable.ibg_survey_progressbar_background_light));
            } else {
                progressDrawable.setDrawableByLayerId(android.R.id.background, getResources().getDrawable(R.drawable.ibg_survey_progressbar_background_dark));
            }

            Drawable progressDrawableId = progressDrawable.getDrawable(1);
            progressDrawableId.setColorFilter(Instabug.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(progressDrawable);
        }
    }

    @Override
    public void updateProgress(int surveyIndex, List<Question> questions) {
        if (progressBar == null) {
            return;
        }
        int progressBarHundredPercent = 100;
        // Each question is worth 100 units so the bar can move smoothly between steps. For
        // example, with 5 questions and surveyIndex 2, the max is 500 and the bar animates from
        // its current value to 300 over 200 ms.
        int total = questions.size() * progressBarHundredPercent;

        progressBar.setMax(total);
        ObjectAnimator animation =
                ObjectAnimator.ofInt(
                        progressBar,
                        "progress",
                        progressBar.getProgress(),
                        (surveyIndex + 1) * progressBarHundredPercent);
        animation.setDuration(progressBarHundredPercent * 2);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    @Override
    public void setProgressVisibility(int visbility) {
        if (progressBar == null) {
            return;
        }

        // The value is passed straight to the bar.
        progressBar.setVisibility(visbility);
    }
}
