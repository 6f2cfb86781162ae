/*
 * Contract a survey presenter drives: show a survey's details, and show or hide a loading state.
 */
package survey;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.survey.models.Survey;

public interface SurveyView extends BaseContract.View<Fragment> {

    void showSurveyDetails(Survey survey);

    void showLoading();

    void hideLoading();
}
