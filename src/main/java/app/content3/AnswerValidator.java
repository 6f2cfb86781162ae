package app.content3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import app.callbacks.EmitterDispatcher;
import app.callbacks.ResultDispatcher;
import app.core.util.TextUtils2;
import app.comparators.OrderComparators;
import app.content2.QuestionTypeLists;
import app.course2.AnswerField;
import app.course2.Answerable;
import app.course2.Question;
import app.course2.QuizSettings;
import app.course2.QuestionType;
import app.courses.util.AppUtils;
import app.forwarding.ValueForwarder;
import app.matching.MatchService;
import app.strings.StringHelpers;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.RegexOption;

/**
 * Emits exactly one Boolean saying whether the answer is correct, then completes. Match is the
 * exception: its result comes from the match service stream.
 */
public final class AnswerValidator implements ObservableOnSubscribe {
    public final QuestionType type;
    public final Logger2 owner;
    public final Question question;
    public final Answerable answers;

    public AnswerValidator(QuestionType questionType, Logger2 logger2, Question question, Answerable answerable) {
        this.type = questionType;
        this.owner = logger2;
        this.question = question;
        this.answers = answerable;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        QuestionType questionType = this.type;
        Logger2 logger2 = this.owner;
        Question question = this.question;
        Answerable answerable = this.answers;
        TypeContextImpl.requireParameter(questionType, "$type");
        TypeContextImpl.requireParameter(logger2, "this$0");
        TypeContextImpl.requireParameter(question, "$question");
        TypeContextImpl.requireParameter(answerable, "$answers");
        // Stays false on every path that finds question data missing.
        boolean z = false;
        switch (questionType) {
            // A field counts as checked when its value is "on" in any letter case, or exactly "1".
            case MultipleOne: {
                List<AnswerField> n = answerable.getFields();
                ArrayList arrayList = new ArrayList();
                Iterator<AnswerField> it = n.iterator();
                while (it.hasNext()) {
                    AnswerField next = it.next();
                    String lowerCase = next.getValue().toLowerCase(Locale.ROOT);
                    TypeContextImpl.requireValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (TypeContextImpl.safeEquals(lowerCase, "on") || TypeContextImpl.safeEquals(next.getValue(), "1")) {
                        arrayList.add(next.getKey());
                    }
                }
                Answerable n2 = question.getCorrectOptions();
                List list;
                // Missing correct options act as an empty list, so the answer is then correct only
                // if nothing was checked.
                if (n2 == null || (list = n2.getFields()) == null) {
                    list = CollectionsKt.emptyList();
                }
                // Every correct option must have been checked, and nothing else
                boolean allFound = true;
                for (AnswerField answerField : (List<AnswerField>) list) {
                    String lowerCase2 = answerField.getValue().toLowerCase(Locale.ROOT);
                    TypeContextImpl.requireValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (TypeContextImpl.safeEquals(lowerCase2, "on") || TypeContextImpl.safeEquals(answerField.getValue(), "1")) {
                        // Each match is removed so one checked key cannot satisfy two correct
                        // options with the same key.
                        int indexOf = arrayList.indexOf(answerField.getKey());
                        if (indexOf > -1) {
                            arrayList.remove(indexOf);
                        } else {
                            allFound = false;
                            break;
                        }
                    }
                }
                // Any checked key left over means an extra option was chosen.
                z = allFound && arrayList.size() == 0;
                break;
            }
            case Match: {
                MatchService matchService = logger2.matchServiceProvider.get();
                List<QuestionType> types = QuestionTypeLists.types;
                String text = question.getText();
                // A null question text is sent as an empty string; otherwise the text is
                // normalized first.
                Observable stream = matchService.checkMatch(text == null ? "" : TextUtils2.normalize(text));
                ResultDispatcher resultDispatcher = new ResultDispatcher(answerable, 11);
                Objects.requireNonNull(stream);
                // Returns early, skipping the shared onNext/onComplete below; value, error and
                // completion all come from this stream.
                new ObservableMap<>(stream, resultDispatcher).subscribe(new EmitterDispatcher(emitter, 8), new ValueForwarder(emitter, 1), new ErrorForwarder(emitter));
                return;
            }
            case FreeText:
            case ExtendedFreeText: {
                Integer integer = null;
                Answerable n4 = question.getAnswerKey();
                List<AnswerField> list2;
                if (n4 != null) {
                    list2 = n4.getFields();
                } else {
                    list2 = null;
                }
                // With no answer key, any free-text answer is accepted.
                if (list2 != null && !list2.isEmpty()) {
                    // Only the first answer field is scored.
                    AnswerField answerField2 = (AnswerField) CollectionsKt.firstOrNull(answerable.getFields());
                    String value = answerField2 != null ? answerField2.getValue() : null;
                    QuizSettings settings = question.getSettings();
                    if (settings != null) {
                        integer = settings.getMinimumScore();
                    }
                    if (value != null && integer != null) {
                        Iterator<AnswerField> it2 = list2.iterator();
                        int i = 0;
                        while (it2.hasNext()) {
                            AnswerField next2 = it2.next();
                            String p = next2.getKeyword();
                            Integer o0 = next2.getScore();
                            Boolean b = next2.getMustContain();
                            // A keyword entry lacking keyword, score or mustContain adds nothing
                            // to the score.
                            if (p == null || o0 == null || b == null) {
                                System.out.print("****** ERROR: When validating user answer - question data is missing.");
                            } else {
                                // \Q..\E takes the keyword literally, and the lookarounds require
                                // whole-word boundaries. Example: "cat" matches "a cat." but not
                                // "catalog".
                                String w = StringHelpers.concat("(?<!\\w)\\Q", p, "\\E(?!\\w)");
                                Pattern compile = Pattern.compile("\\s*\\|\\s*");
                                TypeContextImpl.requireValue(compile, "compile(pattern)");
                                TypeContextImpl.requireParameter(w, "input");
                                // Strips spaces around "|". Example: "red | blue" becomes
                                // "(?<!\w)\Qred|blue\E(?!\w)".
                                String replaceAll = compile.matcher(w).replaceAll("|");
                                TypeContextImpl.requireValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
                                // Keyword matching ignores case.
                                boolean found = TextUtils2.matchFirstGroup$default(value, replaceAll, 0, AppUtils.singletonSet(RegexOption.IGNORE_CASE), 0, 0, 24) != null;
                                // A keyword scores when its presence agrees with mustContain:
                                // required and found, or forbidden and absent.
                                if ((b.booleanValue() && found) || (!b.booleanValue() && !found)) {
                                    i += o0.intValue();
                                }
                            }
                        }
                        // Correct when the summed score reaches the minimum. Example: earning 2
                        // and 3 against a minimum of 5 passes.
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
                List<AnswerField> n5 = answerable.getFields();
                Answerable n6 = question.getAnswerKey();
                List<AnswerField> list3;
                if (n6 != null) {
                    list3 = n6.getFields();
                } else {
                    list3 = null;
                }
                // Answer and key must have the same number of fields; otherwise the data counts as
                // missing and the result stays false.
                if (list3 != null && list3.size() == n5.size()) {
                    // Fields come in key/value pairs
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    int i2 = 0;
                    while (i2 < list3.size()) {
                        // Fields come in pairs: the key sits at an even index and its expected
                        // value at the next index. This requires an even field count.
                        linkedHashMap.put(list3.get(i2).getKey(), list3.get(i2 + 1).getValue());
                        i2 += 2;
                    }
                    boolean z2 = true;
                    for (int i3 = 0; i3 < n5.size(); i3 += 2) {
                        AnswerField answerField3 = n5.get(i3);
                        String str2 = (String) linkedHashMap.get(answerField3.getKey());
                        if (str2 != null && TypeContextImpl.safeEquals(str2, n5.get(i3 + 1).getValue())) {
                            // Matched keys are removed, so a key repeated in the answer fails on
                            // its second use.
                            linkedHashMap.remove(answerField3.getKey());
                        } else {
                            z2 = false;
                            break;
                        }
                    }
                    z = z2;
                    break;
                } else {
                    logger2.logger.report("****** ERROR: When validating user answer - question data is missing.", null);
                    break;
                }
            }
            case Order: {
                List<AnswerField> n7 = answerable.getFields();
                Answerable n8 = question.getAnswerKey();
                List list4;
                List list5;
                if (n8 != null && (list4 = n8.getFields()) != null) {
                    // The key is sorted by its order field; the answer fields are compared in the
                    // order given.
                    list5 = CollectionsKt.sortedWith(list4, OrderComparators.byOrder);
                } else {
                    list5 = null;
                }
                if (list5 != null && list5.size() == n7.size()) {
                    int size = list5.size();
                    z = true;
                    for (int i4 = 0; i4 < size; i4++) {
                        // Keys are compared position by position, and the first mismatch fails the
                        // answer.
                        if (!TypeContextImpl.safeEquals(n7.get(i4).getKey(), ((AnswerField) list5.get(i4)).getKey())) {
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
            // Random questions are always marked wrong; Likert scale questions are always marked
            // right.
            case Random:
                z = false;
                break;
            case LikertScale:
                z = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        emitter.onNext(Boolean.valueOf(z));
        emitter.onComplete();
    }
}
