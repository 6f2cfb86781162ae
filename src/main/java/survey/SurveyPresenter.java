/*
 * Presenter that holds a survey for a SurveyView and tells whether a chosen question of a given
 * survey has text.
 */
package survey;

import android.text.TextUtils;

import com.instabug.library.core.ui.BasePresenter;
import com.instabug.survey.models.Survey;

import question.Question;

public class SurveyPresenter extends BasePresenter<SurveyView> {

    public Survey survey;

    public SurveyPresenter(SurveyView view, Survey survey) {
        super(view);
        this.survey = survey;
    }


    /**
     * Uses the survey passed in, not the stored field.
     */
    public boolean hasQuestionText(Survey survey, int surveyIndex) {
        int surveyQuestionIndex = surveyIndex;
        // surveys of type 2 always check a fixed question
        if (survey.getType() == 2) {
            if (survey.isGooglePlayAppRating()) {
                // For example, a type 2 app-rating survey checks question 1 whatever index is
                // passed, and other type 2 surveys check question 2.
                surveyQuestionIndex = 1;
            } else {
                surveyQuestionIndex = 2;
            }
        }
        // The index must lie within the survey's question list.
        Question question = (Question) survey.getQuestions().get(surveyQuestionIndex);
        // TextUtils.isEmpty counts both null and an empty string as no text.
        return !TextUtils.isEmpty(question.text);
    }
}
