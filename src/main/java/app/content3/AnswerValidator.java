/*
 * Grades one answer to a quiz question and emits a single Boolean, true when the answer is right.
 * subscribe switches on the question type. Most branches compare the given fields from answers
 * with the reference fields that question.getDistractors() holds, then fall through to the shared
 * emission and completion at the end. The Match branch grades asynchronously against a search
 * result instead, and it emits through that stream. Random always grades false and LikertScale
 * always grades true.
 */
package app.content3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import app.core.util.TextUtils2;
import app.course2.AnswerField;
import app.course2.Answerable;
import app.course2.Question;
import app.course2.QuizSettings;
import app.course2.QuestionType;
import app.model3.ContentItem;
import app.model3.ContentSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class AnswerValidator implements ObservableOnSubscribe<Boolean> {
    /**
     * The four fields are set once by the constructor and read only in subscribe.
     */
    public final QuestionType type;
    public final FillGapsQuestionHandler owner;
    public final Question question;
    public final Answerable answers;

    public AnswerValidator(QuestionType questionType, FillGapsQuestionHandler logger2, Question question, Answerable answerable) {
        this.type = questionType;
        this.owner = logger2;
        this.question = question;
        this.answers = answerable;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        QuestionType questionType = this.type;
        FillGapsQuestionHandler logger2 = this.owner;
        Question question = this.question;
        Answerable answerable = this.answers;
        // Each captured value is checked before any branch runs, so a null fails with a
        // NullPointerException before anything is emitted.
        Objects.requireNonNull(questionType, "$type");
        Objects.requireNonNull(logger2, "this$0");
        Objects.requireNonNull(question, "$question");
        Objects.requireNonNull(answerable, "$answers");
        // Stays false unless a branch sets it, so every branch that reports missing question data
        // grades the answer as wrong.
        boolean z = false;
        switch (questionType) {
            case MultipleOne: {
                List<AnswerField> n = answerable.getAnswers();
                ArrayList arrayList = new ArrayList();
                Iterator<AnswerField> it = n.iterator();
                while (it.hasNext()) {
                    AnswerField next = it.next();
                    // String.valueOf turns a null value into "null", so an unset field never
                    // counts as checked. "on" matches in any letter case, but "1" must match
                    // exactly.
                    String lowerCase = String.valueOf(next.getValue()).toLowerCase(Locale.ROOT);
                    if (Objects.equals(lowerCase, "on") || Objects.equals(next.getValue(), "1")) {
                        arrayList.add(next.getKey());
                    }
                }
                Answerable n2 = question.getDistractors();
                List list;
                // With no reference list, the loop below checks nothing, and the result is true
                // only when the user checked no option at all.
                if (n2 == null || (list = n2.getAnswers()) == null) {
                    list = CollectionsKt.emptyList();
                }
                // Every correct option must have been checked, and nothing else
                boolean allFound = true;
                for (AnswerField answerField : (List<AnswerField>) list) {
                    String lowerCase2 = String.valueOf(answerField.getValue()).toLowerCase(Locale.ROOT);
                    if (Objects.equals(lowerCase2, "on") || Objects.equals(answerField.getValue(), "1")) {
                        // Each matched key is removed, so a key listed twice as correct must also
                        // have been checked twice.
                        int indexOf = arrayList.indexOf(answerField.getKey());
                        if (indexOf > -1) {
                            arrayList.remove(indexOf);
                        } else {
                            allFound = false;
                            break;
                        }
                    }
                }
                // Example: correct {A, C} and checked {A, C} empties the list and gives true.
                // Checked {A, B, C} leaves B behind and gives false. Checked {A} fails on C and
                // gives false.
                z = allFound && arrayList.size() == 0;
                break;
            }
            case Match: {
                // A fresh ContentSource is created for each validation.
                ContentSource matchService = logger2.getFillGapsHelperFactory().create();
                String text = question.getText();
                // A null question text is sent as an empty string; otherwise the text is
                // decoded first.
                Observable<ContentSource> stream = matchService.search(text == null ? "" : TextUtils2.decodeBase64(text));
                // Returns early, skipping the shared onNext/onComplete below; value, error and
                // completion all come from this stream. Each gap's answer is the number of the
                // option picked for it (FillGapsViewModel), and the option written first in the
                // gap is the right one: one answer a gap, in order.
                emitter.setDisposable(stream.map(source -> {
                    List<ContentItem> gaps = source.getItems();
                    List<AnswerField> given = answerable.getAnswers();
                    // A null item list fails, and so does a gap count that differs from the answer
                    // count.
                    if (gaps == null || gaps.size() != given.size()) {
                        return false;
                    }
                    for (int g = 0; g < gaps.size(); g++) {
                        String value = given.get(g).getValue();
                        List<kotlin.Pair<Integer, String>> options = gaps.get(g).spans;
                        // The comparison is by string after trimming, so an answer " 2 " passes
                        // when the first option's number is 2, but "02" fails.
                        if (value == null || options.isEmpty() || !value.trim().equals(String.valueOf(options.get(0).getFirst()))) {
                            return false;
                        }
                    }
                    return true;
                }).subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                return;
            }
            case FreeText:
            case ExtendedFreeText: {
                Integer integer = null;
                Answerable n4 = question.getDistractors();
                List<AnswerField> list2;
                if (n4 != null) {
                    list2 = n4.getAnswers();
                } else {
                    list2 = null;
                }
                // A question with no reference keywords accepts any answer, as set in the else
                // branch below.
                if (list2 != null && !list2.isEmpty()) {
                    // Only the first answer field is graded. An empty answer list gives a null
                    // value and the missing-data path.
                    AnswerField answerField2 = (AnswerField) CollectionsKt.firstOrNull(answerable.getAnswers());
                    String value = answerField2 != null ? answerField2.getValue() : null;
                    // The settings limit is the pass mark that the summed scores must reach.
                    QuizSettings settings = question.getSettings();
                    if (settings != null) {
                        integer = settings.getLimit();
                    }
                    if (value != null && integer != null) {
                        Iterator<AnswerField> it2 = list2.iterator();
                        int i = 0;
                        while (it2.hasNext()) {
                            AnswerField next2 = it2.next();
                            // The keyword is the field's value, its score the position and
                            // mustContain the enabled flag (AnswerJson's value, points and type).
                            String p = next2.getValue();
                            Integer o0 = next2.getPosition();
                            Boolean b = next2.isEnabled();
                            // A keyword with any missing part is skipped with a printed message
                            // and adds nothing, while the others are still scored.
                            if (p == null || o0 == null || b == null) {
                                System.out.print("****** ERROR: When validating user answer - question data is missing.");
                            } else {
                                // \Q and \E quote the keyword literally, and the lookarounds keep
                                // it from matching inside a longer word. For example, "red" does
                                // not match in "reddish".
                                String w = "(?<!\\w)(?:\\Q" + p + "\\E)(?!\\w)";
                                Pattern compile = Pattern.compile("\\s*\\|\\s*");
                                // Strips spaces around "|". Example: "red | blue" becomes
                                // "(?<!\w)(?:\Qred\E|\Qblue\E)(?!\w)".
                                String replaceAll = compile.matcher(w).replaceAll("\\\\E|\\\\Q");
                                // find searches anywhere in the answer and ignores letter case.
                                boolean found = Pattern.compile(replaceAll, Pattern.CASE_INSENSITIVE).matcher(value).find();
                                // Score is earned when presence agrees with the flag. That means a
                                // required keyword that is found, or a forbidden keyword that is
                                // absent.
                                if ((b.booleanValue() && found) || (!b.booleanValue() && !found)) {
                                    i += o0.intValue();
                                }
                            }
                        }
                        // Example: limit 3, with two satisfied keywords worth 2 each, gives 4 >= 3
                        // and passes. With only one satisfied it gives 2 and fails. A limit of 0
                        // passes even with no score.
                        z = integer.intValue() <= i;
                    } else {
                        System.out.print("****** ERROR: When validating user answer - question data is missing.");
                    }
                } else {
                    z = true;
                }
                break;
            }
            case DragAndDrop: {
                List<AnswerField> n5 = answerable.getAnswers();
                Answerable n6 = question.getDistractors();
                List<AnswerField> list3;
                if (n6 != null) {
                    list3 = n6.getAnswers();
                } else {
                    list3 = null;
                }
                // Both lists must have the same field count. Otherwise a warning is logged and the
                // answer stays false.
                if (list3 != null && list3.size() == n5.size()) {
                    // Fields come in key/value pairs
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    int i2 = 0;
                    while (i2 < list3.size()) {
                        // Reads the fields two at a time, so the reference list needs an even
                        // count. A repeated key keeps its later value.
                        linkedHashMap.put(list3.get(i2).getKey(), list3.get(i2 + 1).getValue());
                        i2 += 2;
                    }
                    boolean z2 = true;
                    // Matching goes through the map, so the order of pairs does not matter.
                    // Example: reference (k1,v1),(k2,v2) accepts the answer (k2,v2),(k1,v1).
                    for (int i3 = 0; i3 < n5.size(); i3 += 2) {
                        AnswerField answerField3 = n5.get(i3);
                        String str2 = (String) linkedHashMap.get(answerField3.getKey());
                        if (str2 != null && Objects.equals(str2, n5.get(i3 + 1).getValue())) {
                            // Removing each matched key makes a second answer pair with the same
                            // key fail.
                            linkedHashMap.remove(answerField3.getKey());
                        } else {
                            z2 = false;
                            break;
                        }
                    }
                    z = z2;
                    break;
                } else {
                    logger2.getLog().reportWarning("****** ERROR: When validating user answer - question data is missing.", null);
                    break;
                }
            }
            case Order: {
                List<AnswerField> n7 = answerable.getAnswers();
                Answerable n8 = question.getDistractors();
                List list4;
                List list5;
                if (n8 != null && (list4 = n8.getAnswers()) != null) {
                    // The reference is sorted by position ascending, with a null position counted
                    // as 0. The sort is stable, so ties keep their listed order.
                    list5 = CollectionsKt.sortedWith(list4, (java.util.Comparator<AnswerField>) (a, b) -> Integer.compare(a.getPosition() == null ? 0 : a.getPosition(), b.getPosition() == null ? 0 : b.getPosition()));
                } else {
                    list5 = null;
                }
                // A missing reference or a size mismatch prints a message and leaves the answer
                // false.
                if (list5 != null && list5.size() == n7.size()) {
                    int size = list5.size();
                    z = true;
                    for (int i4 = 0; i4 < size; i4++) {
                        // Example: reference positions B=1, A=2 expect the keys in the order B, A.
                        // A given order of A, B fails at index 0.
                        if (!Objects.equals(n7.get(i4).getKey(), ((AnswerField) list5.get(i4)).getKey())) {
                            z = false;
                            break;
                        }
                    }
                    break;
                } else {
                    System.out.print("****** ERROR: When validating user answer - question data is missing.");
                    break;
                }
            }
            case Random:
                z = false;
                break;
            case LikertScale:
                z = true;
                break;
            default:
                // Reached only for a type constant that none of the cases above handle.
                throw new NoWhenBranchMatchedException();
        }
        // This shared emission is skipped only by the Match branch, which returns early.
        emitter.onNext(Boolean.valueOf(z));
        emitter.onComplete();
    }
}
