/*
 * Realm proxy for the UnitOptionsDb model: each overridden getter reads one column of a stored
 * row, using column keys kept in the nested UnitOptionsDbColumnInfo. The static block declares the
 * schema that those keys are resolved against: 39 scalar columns plus one link to CaptionsDb. The
 * getters dereference proxyState and columnInfo, and only x6 assigns them in this class; x6 copies
 * them from the context that copyOrUpdate fills just before it builds a new proxy. copyOrUpdate
 * and the two insert methods turn an unmanaged UnitOptionsDb into a stored row field by field and
 * recurse into CaptionsDbProxy for the captions link. A cache map shared through that recursion
 * lets an object that is reached again reuse its earlier row or proxy instead of getting a second
 * one.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.Captions;
import models.UnitOptionsDb;

/**
 * Extends the model class, so code that holds a UnitOptionsDb can use this proxy unchanged. The
 * overridden getters read the stored row through proxyState and columnInfo rather than any field
 * inherited from the model. RealmObjectProxy is the interface that other proxies and the static
 * helpers below use to reach this object's state through m9.
 */
public class UnitOptionsDbProxy extends UnitOptionsDb
    implements RealmObjectProxy {

  /**
   * Built once, when the class loads, by the static block below. It holds the properties in the
   * order they are declared there, which is the same order in which the column-info constructor
   * resolves them.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // The 40 passed here equals the number of entries added below: 39 through b and 1 through a.
    // The column-info constructor passes the same 40 to its superclass, so adding or removing a
    // property means changing both counts, the builder call, the key field and its lookup.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UnitOptionsDb", false, 40, 0);
    // Only three entries have a non-empty first name: repeatable_when, show_correct_answers_when
    // and the captions link. Each pairs an underscore-prefixed name with the plain one. The
    // constructor of UnitOptionsDbColumnInfo passes these same pairs to a, and toString labels
    // these fields with the underscore form, so all three places must be kept in step.
    builder.b("_repeatable_when", "repeatable_when", RealmFieldType.STRING, false, false, false);
    // There are 18 BOOLEAN entries, and each is read back by a getter that returns Boolean. Every
    // scalar entry passes the same three false flags, and every scalar getter below has a path
    // that returns null, so callers must expect null from any of them.
    builder.b("", "repeatable", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "autoplay", RealmFieldType.BOOLEAN, false, false, false);
    // There are 8 INTEGER entries. The getters narrow them to int, and every write in this class
    // widens an Integer with longValue, so a value written here always fits on the way back.
    builder.b("", "accumulated_points", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "allow_one_answer", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "show_given_answers", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "show_correct_answers", RealmFieldType.BOOLEAN, false, false, false);
    // show_correct_answers_when is a STRING column, separate from the BOOLEAN
    // show_correct_answers. Its getter therefore has no null branch of its own, unlike the Boolean
    // getter for the sibling column.
    builder.b("_show_correct_answers_when", "show_correct_answers_when", RealmFieldType.STRING, false, false, false);
    builder.b("", "url", RealmFieldType.STRING, false, false, false);
    // show_answers is declared INTEGER, while show_given_answers and show_correct_answers are
    // BOOLEAN. Its getter and its writers use the integer paths (p, g, nativeSetLong), not the
    // boolean ones.
    builder.b("", "show_answers", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "show_indicator", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "show_score", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "shuffle_questions", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "shuffle_answers", RealmFieldType.BOOLEAN, false, false, false);
    // attempts_limit is a BOOLEAN and attempts_limit_times is a separate INTEGER on the next line.
    // Each has its own null check, so a null in one says nothing about the other.
    builder.b("", "attempts_limit", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "attempts_limit_times", RealmFieldType.INTEGER, false, false, false);
    // The four delay entries are independent INTEGER columns, one for each gap between consecutive
    // numbered attempts in their names. Each one is written and read on its own.
    builder.b("", "delay_attempt_1_2", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "delay_attempt_2_3", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "delay_attempt_3_4", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "delay_attempt_4_5", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "show_statistics", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "hide_correctly_answered_questions", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "check_answers", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "go_back_forth", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "abandon_immediately", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "message_if_passed", RealmFieldType.STRING, false, false, false);
    builder.b("", "message_if_notpassed", RealmFieldType.STRING, false, false, false);
    builder.b("", "mandatory_answers", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "test_evidence", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "test_password", RealmFieldType.BOOLEAN, false, false, false);
    // test_password_salt is stored as a plain STRING. Every path in this class passes it through
    // without any change, exactly like the other text columns.
    builder.b("", "test_password_salt", RealmFieldType.STRING, false, false, false);
    builder.b("", "source_type", RealmFieldType.STRING, false, false, false);
    builder.b("", "embeded_file", RealmFieldType.STRING, false, false, false);
    builder.b("", "file_id", RealmFieldType.STRING, false, false, false);
    builder.b("", "scorm_zip", RealmFieldType.STRING, false, false, false);
    builder.b("", "video_url", RealmFieldType.STRING, false, false, false);
    builder.b("", "launch_point", RealmFieldType.STRING, false, false, false);
    builder.b("", "sync_timer", RealmFieldType.STRING, false, false, false);
    builder.b("", "show_speed", RealmFieldType.BOOLEAN, false, false, false);
    // This is the single link entry, with the target "CaptionsDb" and the names "_captions" and
    // "captions". It is the only column that getCaptions and setCaptions handle, and the only one
    // that copyOrUpdate and the insert methods fill through CaptionsDbProxy rather than directly.
    builder.a("_captions", "captions", RealmFieldType.OBJECT, "CaptionsDb");
    // The finished schema goes into the static final field, which is assigned only here.
    expectedObjectSchemaInfo = builder.d();
  }

  // Column keys of the UnitOptionsDb table
  public static final class UnitOptionsDbColumnInfo extends ColumnInfo {
    /**
     * Each long holds the key that a returned for one property. The getters, setCaptions,
     * copyOrUpdate and both insert methods pass these keys straight to the row, the builder or the
     * native Table setters, so each field must hold the key of the property it is named after.
     */
    public long repeatableWhenIndex;
    public long repeatableIndex;
    public long autoplayIndex;
    public long accumulatedPointsIndex;
    public long allowOneAnswerIndex;
    public long showGivenAnswersIndex;
    public long showCorrectAnswersIndex;
    public long showCorrectAnswersWhenIndex;
    public long urlIndex;
    public long showAnswersIndex;
    public long showIndicatorIndex;
    public long showScoreIndex;
    public long shuffleQuestionsIndex;
    public long shuffleAnswersIndex;
    public long attemptsLimitIndex;
    public long attemptsLimitTimesIndex;
    /**
     * The digits in this field name are the two numbers of the column delay_attempt_1_2 with the
     * underscore dropped, so 12 stands for the pair 1 and 2, not for twelve. The three fields that
     * follow use the same scheme: 23, 34 and 45.
     */
    public long delayAttempt12Index;
    public long delayAttempt23Index;
    public long delayAttempt34Index;
    public long delayAttempt45Index;
    public long showStatisticsIndex;
    public long hideCorrectlyAnsweredQuestionsIndex;
    public long checkAnswersIndex;
    public long goBackForthIndex;
    public long abandonImmediatelyIndex;
    public long messageIfPassedIndex;
    public long messageIfNotpassedIndex;
    public long mandatoryAnswersIndex;
    public long testEvidenceIndex;
    public long testPasswordIndex;
    public long testPasswordSaltIndex;
    public long sourceTypeIndex;
    public long embededFileIndex;
    public long fileIdIndex;
    public long scormZipIndex;
    public long videoUrlIndex;
    public long launchPointIndex;
    public long syncTimerIndex;
    public long showSpeedIndex;
    /**
     * This is the only key that names a link column. getCaptions passes it to y and C instead of u
     * and o or p, and the insert methods pass it to nativeSetLink and nativeNullifyLink.
     */
    public long captionsIndex;

    /**
     * super(40, true) uses the same property count as the schema builder. The object schema is
     * then looked up by the class name "UnitOptionsDb", and each key is resolved from its pair of
     * names in the order the builder declared them.
     */
    public UnitOptionsDbColumnInfo(OsSchemaInfo schemaInfo) {
      super(40, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UnitOptionsDb");
      // The first argument is the underscore name "_repeatable_when", not the plain name
      // "repeatable_when" that most lines repeat twice. It matches the first name given to the
      // builder for this entry.
      this.repeatableWhenIndex = a("_repeatable_when", "repeatable_when", objectSchemaInfo);
      this.repeatableIndex = a("repeatable", "repeatable", objectSchemaInfo);
      this.autoplayIndex = a("autoplay", "autoplay", objectSchemaInfo);
      this.accumulatedPointsIndex = a("accumulated_points", "accumulated_points", objectSchemaInfo);
      this.allowOneAnswerIndex = a("allow_one_answer", "allow_one_answer", objectSchemaInfo);
      this.showGivenAnswersIndex = a("show_given_answers", "show_given_answers", objectSchemaInfo);
      this.showCorrectAnswersIndex = a("show_correct_answers", "show_correct_answers", objectSchemaInfo);
      // The underscore pairing here matches the builder entry for show_correct_answers_when. Using
      // the plain name twice would not match what the builder declared.
      this.showCorrectAnswersWhenIndex = a("_show_correct_answers_when", "show_correct_answers_when", objectSchemaInfo);
      this.urlIndex = a("url", "url", objectSchemaInfo);
      this.showAnswersIndex = a("show_answers", "show_answers", objectSchemaInfo);
      this.showIndicatorIndex = a("show_indicator", "show_indicator", objectSchemaInfo);
      this.showScoreIndex = a("show_score", "show_score", objectSchemaInfo);
      this.shuffleQuestionsIndex = a("shuffle_questions", "shuffle_questions", objectSchemaInfo);
      this.shuffleAnswersIndex = a("shuffle_answers", "shuffle_answers", objectSchemaInfo);
      this.attemptsLimitIndex = a("attempts_limit", "attempts_limit", objectSchemaInfo);
      this.attemptsLimitTimesIndex = a("attempts_limit_times", "attempts_limit_times", objectSchemaInfo);
      this.delayAttempt12Index = a("delay_attempt_1_2", "delay_attempt_1_2", objectSchemaInfo);
      this.delayAttempt23Index = a("delay_attempt_2_3", "delay_attempt_2_3", objectSchemaInfo);
      this.delayAttempt34Index = a("delay_attempt_3_4", "delay_attempt_3_4", objectSchemaInfo);
      this.delayAttempt45Index = a("delay_attempt_4_5", "delay_attempt_4_5", objectSchemaInfo);
      this.showStatisticsIndex = a("show_statistics", "show_statistics", objectSchemaInfo);
      this.hideCorrectlyAnsweredQuestionsIndex = a("hide_correctly_answered_questions", "hide_correctly_answered_questions", objectSchemaInfo);
      this.checkAnswersIndex = a("check_answers", "check_answers", objectSchemaInfo);
      this.goBackForthIndex = a("go_back_forth", "go_back_forth", objectSchemaInfo);
      this.abandonImmediatelyIndex = a("abandon_immediately", "abandon_immediately", objectSchemaInfo);
      this.messageIfPassedIndex = a("message_if_passed", "message_if_passed", objectSchemaInfo);
      this.messageIfNotpassedIndex = a("message_if_notpassed", "message_if_notpassed", objectSchemaInfo);
      this.mandatoryAnswersIndex = a("mandatory_answers", "mandatory_answers", objectSchemaInfo);
      this.testEvidenceIndex = a("test_evidence", "test_evidence", objectSchemaInfo);
      this.testPasswordIndex = a("test_password", "test_password", objectSchemaInfo);
      this.testPasswordSaltIndex = a("test_password_salt", "test_password_salt", objectSchemaInfo);
      this.sourceTypeIndex = a("source_type", "source_type", objectSchemaInfo);
      this.embededFileIndex = a("embeded_file", "embeded_file", objectSchemaInfo);
      this.fileIdIndex = a("file_id", "file_id", objectSchemaInfo);
      this.scormZipIndex = a("scorm_zip", "scorm_zip", objectSchemaInfo);
      this.videoUrlIndex = a("video_url", "video_url", objectSchemaInfo);
      this.launchPointIndex = a("launch_point", "launch_point", objectSchemaInfo);
      this.syncTimerIndex = a("sync_timer", "sync_timer", objectSchemaInfo);
      this.showSpeedIndex = a("show_speed", "show_speed", objectSchemaInfo);
      // The link key is resolved with the pair "_captions" and "captions", the same pair passed to
      // the builder's a call.
      this.captionsIndex = a("_captions", "captions", objectSchemaInfo);
    }

    /**
     * Copies every key from rawSrc into rawDst. Both are cast to UnitOptionsDbColumnInfo first, so
     * an argument of any other ColumnInfo subclass throws ClassCastException before any field is
     * copied.
     */
    @Override
    public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final UnitOptionsDbColumnInfo src = (UnitOptionsDbColumnInfo) rawSrc;
      final UnitOptionsDbColumnInfo dst = (UnitOptionsDbColumnInfo) rawDst;
      // All 40 keys are copied one at a time. A key field added to the class but not listed here
      // would keep its old value in dst after the copy.
      dst.repeatableWhenIndex = src.repeatableWhenIndex;
      dst.repeatableIndex = src.repeatableIndex;
      dst.autoplayIndex = src.autoplayIndex;
      dst.accumulatedPointsIndex = src.accumulatedPointsIndex;
      dst.allowOneAnswerIndex = src.allowOneAnswerIndex;
      dst.showGivenAnswersIndex = src.showGivenAnswersIndex;
      dst.showCorrectAnswersIndex = src.showCorrectAnswersIndex;
      dst.showCorrectAnswersWhenIndex = src.showCorrectAnswersWhenIndex;
      dst.urlIndex = src.urlIndex;
      dst.showAnswersIndex = src.showAnswersIndex;
      dst.showIndicatorIndex = src.showIndicatorIndex;
      dst.showScoreIndex = src.showScoreIndex;
      dst.shuffleQuestionsIndex = src.shuffleQuestionsIndex;
      dst.shuffleAnswersIndex = src.shuffleAnswersIndex;
      dst.attemptsLimitIndex = src.attemptsLimitIndex;
      dst.attemptsLimitTimesIndex = src.attemptsLimitTimesIndex;
      dst.delayAttempt12Index = src.delayAttempt12Index;
      dst.delayAttempt23Index = src.delayAttempt23Index;
      dst.delayAttempt34Index = src.delayAttempt34Index;
      dst.delayAttempt45Index = src.delayAttempt45Index;
      dst.showStatisticsIndex = src.showStatisticsIndex;
      dst.hideCorrectlyAnsweredQuestionsIndex = src.hideCorrectlyAnsweredQuestionsIndex;
      dst.checkAnswersIndex = src.checkAnswersIndex;
      dst.goBackForthIndex = src.goBackForthIndex;
      dst.abandonImmediatelyIndex = src.abandonImmediatelyIndex;
      dst.messageIfPassedIndex = src.messageIfPassedIndex;
      dst.messageIfNotpassedIndex = src.messageIfNotpassedIndex;
      dst.mandatoryAnswersIndex = src.mandatoryAnswersIndex;
      dst.testEvidenceIndex = src.testEvidenceIndex;
      dst.testPasswordIndex = src.testPasswordIndex;
      dst.testPasswordSaltIndex = src.testPasswordSaltIndex;
      dst.sourceTypeIndex = src.sourceTypeIndex;
      dst.embededFileIndex = src.embededFileIndex;
      dst.fileIdIndex = src.fileIdIndex;
      dst.scormZipIndex = src.scormZipIndex;
      dst.videoUrlIndex = src.videoUrlIndex;
      dst.launchPointIndex = src.launchPointIndex;
      dst.syncTimerIndex = src.syncTimerIndex;
      dst.showSpeedIndex = src.showSpeedIndex;
      dst.captionsIndex = src.captionsIndex;
    }
  }

  /**
   * Both fields start as null. In this class only x6 assigns them, from the context built by
   * copyOrUpdate, and every getter dereferences both.
   */
  public UnitOptionsDbColumnInfo columnInfo;
  /**
   * The code here uses these ProxyState fields: d, a BaseRealm per setCaptions; c, a Row; b and e,
   * flags tested in setCaptions; and f, a collection tested with contains("_captions").
   */
  public ProxyState<UnitOptionsDb> proxyState;

  public UnitOptionsDbProxy() {
    proxyState.b();
  }

  /**
   * Returns at once if proxyState is already set, so repeated calls keep the state from the first
   * call. Otherwise it reads the context object from BaseRealm.s.get() and copies it across.
   * Context a goes to proxyState.d, b to c, d to e, e to f, and context c becomes columnInfo.
   * Trace after copyOrUpdate: d is the realm, c the new row, e false and f an empty list.
   */
  @Override
  public void x6() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
    // The cast needs context.c to be this class's column info. copyOrUpdate sets it from the
    // schema entry for UnitOptionsDb, and any other ColumnInfo subclass would throw
    // ClassCastException here.
    this.columnInfo = (UnitOptionsDbColumnInfo) context.c;

    this.proxyState = new ProxyState<UnitOptionsDb>(this);
    proxyState.d = context.a;
    proxyState.c = context.b;
    proxyState.e = context.d;
    proxyState.f = context.e;
  }

  /**
   * Exposes the state that other code reaches through the RealmObjectProxy interface. In this
   * class, m9().d gives another proxy's realm and m9().c.H() gives its row key, as used in
   * copyOrUpdate, insert and setCaptions.
   */
  @Override
  public ProxyState<?> m9() {
    return proxyState;
  }

  /**
   * String getters call proxyState.d.b() before they touch the row and then return E's result for
   * the column key. There is no separate null branch here, unlike the Boolean and Integer getters,
   * so E's result is returned exactly as it comes.
   */
  @Override
  public String getRepeatableWhen() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.repeatableWhenIndex);
  }

  /**
   * Boolean getters test u on the column before reading it. When u reports true, the method
   * returns null without calling o. Otherwise o's result is cast to boolean and autoboxed, so a
   * caller comparing with == gets boxed Boolean semantics.
   */
  @Override
  public Boolean getRepeatable() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.repeatableIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.repeatableIndex);
  }

  @Override
  public Boolean getAutoplay() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.autoplayIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.autoplayIndex);
  }

  /**
   * Integer getters use the same u check and then cast p's result to int. Example: a long 5 yields
   * 5, while a long 4294967301 would narrow to 5. Every write in this class comes from an Integer,
   * so such a wrap cannot arise through this class.
   */
  @Override
  public Integer getAccumulatedPoints() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.accumulatedPointsIndex)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.accumulatedPointsIndex);
  }

  @Override
  public Boolean getAllowOneAnswer() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.allowOneAnswerIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.allowOneAnswerIndex);
  }

  @Override
  public Boolean getShowGivenAnswers() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showGivenAnswersIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.showGivenAnswersIndex);
  }

  @Override
  public Boolean getShowCorrectAnswers() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showCorrectAnswersIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.showCorrectAnswersIndex);
  }

  /**
   * Reads the column whose key was resolved from "_show_correct_answers_when". A change to that
   * name pair in the schema or the constructor changes which column this getter reads.
   */
  @Override
  public String getShowCorrectAnswersWhen() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.showCorrectAnswersWhenIndex);
  }

  @Override
  public String getUrl() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.urlIndex);
  }

  /**
   * Despite its name, this reads an INTEGER column, so it returns a count-like Integer or null,
   * not a Boolean.
   */
  @Override
  public Integer getShowAnswers() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showAnswersIndex)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.showAnswersIndex);
  }

  @Override
  public Boolean getShowIndicator() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showIndicatorIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.showIndicatorIndex);
  }

  @Override
  public Boolean getShowScore() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showScoreIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.showScoreIndex);
  }

  @Override
  public Boolean getShuffleQuestions() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.shuffleQuestionsIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.shuffleQuestionsIndex);
  }

  @Override
  public Boolean getShuffleAnswers() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.shuffleAnswersIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.shuffleAnswersIndex);
  }

  /**
   * The Boolean switch and the Integer count on the next getter are separate columns. A caller may
   * see true here and null from getAttemptsLimitTimes, because nothing in this class ties the two
   * together.
   */
  @Override
  public Boolean getAttemptsLimit() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.attemptsLimitIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.attemptsLimitIndex);
  }

  @Override
  public Integer getAttemptsLimitTimes() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.attemptsLimitTimesIndex)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.attemptsLimitTimesIndex);
  }

  /**
   * Each of the four delay getters reads its own column and checks it for null on its own. For
   * example, getDelayAttempt12 can return 30 while getDelayAttempt23 returns null.
   */
  @Override
  public Integer getDelayAttempt12() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.delayAttempt12Index)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.delayAttempt12Index);
  }

  @Override
  public Integer getDelayAttempt23() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.delayAttempt23Index)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.delayAttempt23Index);
  }

  @Override
  public Integer getDelayAttempt34() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.delayAttempt34Index)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.delayAttempt34Index);
  }

  @Override
  public Integer getDelayAttempt45() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.delayAttempt45Index)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.delayAttempt45Index);
  }

  @Override
  public Boolean getShowStatistics() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showStatisticsIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.showStatisticsIndex);
  }

  @Override
  public Boolean getHideCorrectlyAnsweredQuestions() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.hideCorrectlyAnsweredQuestionsIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.hideCorrectlyAnsweredQuestionsIndex);
  }

  @Override
  public Boolean getCheckAnswers() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.checkAnswersIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.checkAnswersIndex);
  }

  @Override
  public Boolean getGoBackForth() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.goBackForthIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.goBackForthIndex);
  }

  @Override
  public Boolean getAbandonImmediately() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.abandonImmediatelyIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.abandonImmediatelyIndex);
  }

  @Override
  public String getMessageIfPassed() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.messageIfPassedIndex);
  }

  @Override
  public String getMessageIfNotpassed() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.messageIfNotpassedIndex);
  }

  /**
   * mandatory_answers is INTEGER in the schema, so this returns an Integer or null, with the same
   * int narrowing as the other integer getters.
   */
  @Override
  public Integer getMandatoryAnswers() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.mandatoryAnswersIndex)) {
      return null;
    }
    return (int) proxyState.c.p(columnInfo.mandatoryAnswersIndex);
  }

  @Override
  public Boolean getTestEvidence() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.testEvidenceIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.testEvidenceIndex);
  }

  @Override
  public Boolean getTestPassword() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.testPasswordIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.testPasswordIndex);
  }

  /**
   * The value is returned exactly as E gives it, with no decoding or trimming, like every other
   * String getter in this class.
   */
  @Override
  public String getTestPasswordSalt() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.testPasswordSaltIndex);
  }

  @Override
  public String getSourceType() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.sourceTypeIndex);
  }

  @Override
  public String getEmbededFile() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.embededFileIndex);
  }

  @Override
  public String getFileId() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.fileIdIndex);
  }

  @Override
  public String getScormZip() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.scormZipIndex);
  }

  @Override
  public String getVideoUrl() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.videoUrlIndex);
  }

  @Override
  public String getLaunchPoint() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.launchPointIndex);
  }

  @Override
  public String getSyncTimer() {
    proxyState.d.b();
    return proxyState.c.E(columnInfo.syncTimerIndex);
  }

  /**
   * show_speed is the last scalar column. It is checked and read like the other Boolean columns,
   * and it is the last field that copyOrUpdate and the insert loops write before the captions
   * link.
   */
  @Override
  public Boolean getShowSpeed() {
    proxyState.d.b();
    if (proxyState.c.u(columnInfo.showSpeedIndex)) {
      return null;
    }
    return (boolean) proxyState.c.o(columnInfo.showSpeedIndex);
  }

  /**
   * Link getter: it tests y on the captions key, where the scalar getters test u, and returns null
   * when y reports true. Otherwise it passes Captions.class, C's value for the column, false and
   * an empty String list to proxyState.d.e, and returns the result. The empty list matches the one
   * copyOrUpdate places in the context for new proxies.
   */
  @Override
  public Captions getCaptions() {
    proxyState.d.b();
    if (proxyState.c.y(columnInfo.captionsIndex)) {
      return null;
    }
    return proxyState.d.e(Captions.class, proxyState.c.C(columnInfo.captionsIndex), false, Collections.<String>emptyList());
  }

  /**
   * Branches on proxyState.b. When b is false, it calls baseRealm.b(), then calls w on the column
   * for null, or a(captions) followed by q with the target's row key. When b is true, it returns
   * with no change if e is false or f holds "_captions". A proxy built by copyOrUpdate has e set
   * to false, so in that state the call returns at once.
   */
  public void setCaptions(Captions captions) {
    final BaseRealm baseRealm = proxyState.d;
    // The cast runs on both branches, although only the b branch uses realm. A BaseRealm that is
    // not a Realm therefore throws ClassCastException even when proxyState.b is false.
    Realm realm = (Realm) baseRealm;
    if (proxyState.b) {
      if (!proxyState.e || proxyState.f.contains("_captions")) {
        return;
      }
      // Only a captions value that is not already a RealmObjectProxy is passed through realm.H.
      // The cast to RealmObjectProxy on the link write below needs the value, as passed in or as
      // returned by H, to be one.
      if (captions != null && !(captions instanceof RealmObjectProxy)) {
        captions = realm.H(captions);
      }
      final Row row = this.proxyState.c;
      if (captions == null) {
        row.w(columnInfo.captionsIndex);
      } else {
        // proxyState.a(captions) runs before the target's row key is read through m9(). The link
        // is then set through the row's table with this row's key, the target's key and true.
        this.proxyState.a(captions);
        row.k().B(columnInfo.captionsIndex, row.H(), ((RealmObjectProxy) captions).m9().c.H(), true);
      }
    } else {
      baseRealm.b();
      // A null argument calls w on the captions column and never reaches the RealmObjectProxy
      // cast. Only a non-null value has to be a proxy on this branch, since it skips the H step.
      if (captions == null) {
        proxyState.c.w(columnInfo.captionsIndex);
      } else {
        this.proxyState.a(captions);
        proxyState.c.q(columnInfo.captionsIndex, ((RealmObjectProxy) captions).m9().c.H());
      }
    }
  }

  /**
   * Copies an unmanaged UnitOptionsDb into realm, or returns an existing copy. A RealmObjectProxy
   * for which RealmObject.Ya is false, and whose realm is set, is either rejected or returned as
   * it is. Next the cache is checked, and only then is a new row built. This method itself never
   * reads update; it only passes it on to CaptionsDbProxy.copyOrUpdate along with cache and flags.
   */
  public static UnitOptionsDb copyOrUpdate(Realm realm, UnitOptionsDbColumnInfo columnInfo, UnitOptionsDb object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

    if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.m9().d != null) {
        final BaseRealm otherRealm = proxy.m9().d;
        // Compares the l fields of the two realms with !=. When they differ, the object belongs to
        // a realm instance on another thread, per the exception message, and the copy is refused
        // with IllegalArgumentException.
        if (otherRealm.l != realm.l) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When the two realms' m.c strings are equal, the input object itself is returned and no
        // row is created. Example: a proxy already held by a realm at the same path comes back
        // unchanged.
        if (otherRealm.m.c.equals(realm.m.c)) {
          return object;
        }
      }
    }

    final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
    // The cache is keyed by the source object, and a hit returns the proxy made for it earlier.
    // That is how an object reached twice during one copy, such as through a cycle, maps to a
    // single new row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UnitOptionsDb) cachedRealmObject;
    }

    cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UnitOptionsDb) cachedRealmObject;
    } else {
      // The target table for UnitOptionsDb comes from realm.t, and the builder receives the
      // caller's flags unchanged.
      Table table = realm.t.i(UnitOptionsDb.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);

      // Add all non-"object reference" fields
      builder.E(columnInfo.repeatableWhenIndex, object.getRepeatableWhen());
      // One builder call per scalar column: E for Strings, b for Booleans, g for Integers. Each
      // receives the source getter's boxed value, which may be null. That makes 39 calls here, and
      // the captions link is left for after the row exists.
      builder.b(columnInfo.repeatableIndex, object.getRepeatable());
      builder.b(columnInfo.autoplayIndex, object.getAutoplay());
      builder.g(columnInfo.accumulatedPointsIndex, object.getAccumulatedPoints());
      builder.b(columnInfo.allowOneAnswerIndex, object.getAllowOneAnswer());
      builder.b(columnInfo.showGivenAnswersIndex, object.getShowGivenAnswers());
      builder.b(columnInfo.showCorrectAnswersIndex, object.getShowCorrectAnswers());
      builder.E(columnInfo.showCorrectAnswersWhenIndex, object.getShowCorrectAnswersWhen());
      builder.E(columnInfo.urlIndex, object.getUrl());
      builder.g(columnInfo.showAnswersIndex, object.getShowAnswers());
      builder.b(columnInfo.showIndicatorIndex, object.getShowIndicator());
      builder.b(columnInfo.showScoreIndex, object.getShowScore());
      builder.b(columnInfo.shuffleQuestionsIndex, object.getShuffleQuestions());
      builder.b(columnInfo.shuffleAnswersIndex, object.getShuffleAnswers());
      builder.b(columnInfo.attemptsLimitIndex, object.getAttemptsLimit());
      builder.g(columnInfo.attemptsLimitTimesIndex, object.getAttemptsLimitTimes());
      builder.g(columnInfo.delayAttempt12Index, object.getDelayAttempt12());
      builder.g(columnInfo.delayAttempt23Index, object.getDelayAttempt23());
      builder.g(columnInfo.delayAttempt34Index, object.getDelayAttempt34());
      builder.g(columnInfo.delayAttempt45Index, object.getDelayAttempt45());
      builder.b(columnInfo.showStatisticsIndex, object.getShowStatistics());
      builder.b(columnInfo.hideCorrectlyAnsweredQuestionsIndex, object.getHideCorrectlyAnsweredQuestions());
      builder.b(columnInfo.checkAnswersIndex, object.getCheckAnswers());
      builder.b(columnInfo.goBackForthIndex, object.getGoBackForth());
      builder.b(columnInfo.abandonImmediatelyIndex, object.getAbandonImmediately());
      builder.E(columnInfo.messageIfPassedIndex, object.getMessageIfPassed());
      builder.E(columnInfo.messageIfNotpassedIndex, object.getMessageIfNotpassed());
      builder.g(columnInfo.mandatoryAnswersIndex, object.getMandatoryAnswers());
      builder.b(columnInfo.testEvidenceIndex, object.getTestEvidence());
      builder.b(columnInfo.testPasswordIndex, object.getTestPassword());
      builder.E(columnInfo.testPasswordSaltIndex, object.getTestPasswordSalt());
      builder.E(columnInfo.sourceTypeIndex, object.getSourceType());
      builder.E(columnInfo.embededFileIndex, object.getEmbededFile());
      builder.E(columnInfo.fileIdIndex, object.getFileId());
      builder.E(columnInfo.scormZipIndex, object.getScormZip());
      builder.E(columnInfo.videoUrlIndex, object.getVideoUrl());
      builder.E(columnInfo.launchPointIndex, object.getLaunchPoint());
      builder.E(columnInfo.syncTimerIndex, object.getSyncTimer());
      builder.b(columnInfo.showSpeedIndex, object.getShowSpeed());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        UncheckedRow row = builder.H();
        // The context fields set here are exactly what x6 reads, so they must be assigned before
        // new UnitOptionsDbProxy() runs. Trace: a is realm, b is the new row, c is the schema's
        // column info, d is false and e is an empty list. These become proxyState.d, c, e, f and
        // columnInfo.
        BaseRealm.RealmObjectContext context_ = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        RealmSchema realmObjectSchema = realm.t;
        // realmObjectSchema.a() is called before f is read, and the same pair of steps appears at
        // the captions recursion below and in both insert methods.
        realmObjectSchema.a();
        ColumnInfo columnInfo_ = realmObjectSchema.f.a(UnitOptionsDb.class);
        List<String> excludeFields_ = Collections.emptyList();
        context_.a = realm;
        context_.b = row;
        context_.c = columnInfo_;
        context_.d = false;
        context_.e = excludeFields_;
        UnitOptionsDbProxy realmObjectCopy = new UnitOptionsDbProxy();
        context_.a();

        // The value stored is the new proxy, so a later lookup at the cache check above returns
        // the proxy and not the source object.
        cache.put(object, realmObjectCopy);

        // Three cases: a null link is passed to setCaptions as null; a Captions already in the
        // cache reuses its copy; otherwise the Captions is copied through
        // CaptionsDbProxy.copyOrUpdate with its own column info and the same update, cache and
        // flags.
        Captions capOld = object.getCaptions();
        if (capOld == null) {
          realmObjectCopy.setCaptions(null);
        } else {
          // The cast assumes that whatever the cache holds for a Captions source is itself a
          // Captions. CaptionsDbProxy.copyOrUpdate is what puts such entries into the shared map.
          Captions capNew = (Captions) cache.get(capOld);
          if (capNew != null) {
            realmObjectCopy.setCaptions(capNew);
          } else {
            RealmSchema refSchema_ = realm.t;
            refSchema_.a();
            realmObjectCopy.setCaptions(CaptionsDbProxy.copyOrUpdate(realm, (CaptionsDbProxy.CaptionsDbColumnInfo) refSchema_.f.a(Captions.class), capOld, update, cache, flags));
          }
        }

      // Returns the new proxy, not the object passed in, so callers must use the return value to
      // reach the stored copy.
      return realmObjectCopy;

    }
  }

  /**
   * Writes object as a new row with native setters and returns its row key. A RealmObjectProxy for
   * which Ya is false and whose realm path matches returns its existing key instead. This overload
   * checks neither the thread nor the cache for object itself; the iterator overload below does
   * check the cache.
   */
  public static long insert(Realm realm, UnitOptionsDb object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.m9().d != null && proxy.m9().d.m.c.equals(realm.m.c)) {
        return proxy.m9().c.H();
      }
    }
    Table table = realm.t.i(UnitOptionsDb.class);
    // table.k is the handle passed as the first argument to every native setter below, so it is
    // read once and reused for the whole row.
    long tableNativePtr = table.k;
    RealmSchema schema = realm.t;
    schema.a();
    UnitOptionsDbColumnInfo columnInfo = (UnitOptionsDbColumnInfo) schema.f.a(UnitOptionsDb.class);
    // The key goes into the cache right after the row is created and before any field or the
    // captions recursion is written. A later lookup of object during that recursion therefore
    // finds this row.
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    // Each field is read once into a local, so its getter runs once. A non-null value goes to the
    // typed setter for its column, and a null goes to nativeSetNull. Every setter call here passes
    // false as its last argument.
    String repeatableWhen = object.getRepeatableWhen();
    if (repeatableWhen != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.repeatableWhenIndex, objKey, repeatableWhen, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.repeatableWhenIndex, objKey, false);
    }
    Boolean repeatable = object.getRepeatable();
    if (repeatable != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.repeatableIndex, objKey, repeatable, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.repeatableIndex, objKey, false);
    }
    Boolean autoplay = object.getAutoplay();
    if (autoplay != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.autoplayIndex, objKey, autoplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.autoplayIndex, objKey, false);
    }
    Integer accumulatedPoints = object.getAccumulatedPoints();
    if (accumulatedPoints != null) {
      // Integer values are widened with longValue before nativeSetLong. Example: 30 becomes 30L
      // and reads back as 30 through the getter's int cast.
      Table.nativeSetLong(tableNativePtr, columnInfo.accumulatedPointsIndex, objKey, accumulatedPoints.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.accumulatedPointsIndex, objKey, false);
    }
    Boolean allowOneAnswer = object.getAllowOneAnswer();
    if (allowOneAnswer != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.allowOneAnswerIndex, objKey, allowOneAnswer, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.allowOneAnswerIndex, objKey, false);
    }
    Boolean showGivenAnswers = object.getShowGivenAnswers();
    if (showGivenAnswers != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.showGivenAnswersIndex, objKey, showGivenAnswers, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showGivenAnswersIndex, objKey, false);
    }
    Boolean showCorrectAnswers = object.getShowCorrectAnswers();
    if (showCorrectAnswers != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.showCorrectAnswersIndex, objKey, showCorrectAnswers, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showCorrectAnswersIndex, objKey, false);
    }
    String showCorrectAnswersWhen = object.getShowCorrectAnswersWhen();
    if (showCorrectAnswersWhen != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.showCorrectAnswersWhenIndex, objKey, showCorrectAnswersWhen, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showCorrectAnswersWhenIndex, objKey, false);
    }
    String url = object.getUrl();
    if (url != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, objKey, url, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, objKey, false);
    }
    Integer showAnswers = object.getShowAnswers();
    if (showAnswers != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.showAnswersIndex, objKey, showAnswers.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showAnswersIndex, objKey, false);
    }
    Boolean showIndicator = object.getShowIndicator();
    if (showIndicator != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.showIndicatorIndex, objKey, showIndicator, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showIndicatorIndex, objKey, false);
    }
    Boolean showScore = object.getShowScore();
    if (showScore != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.showScoreIndex, objKey, showScore, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showScoreIndex, objKey, false);
    }
    Boolean shuffleQuestions = object.getShuffleQuestions();
    if (shuffleQuestions != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.shuffleQuestionsIndex, objKey, shuffleQuestions, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.shuffleQuestionsIndex, objKey, false);
    }
    Boolean shuffleAnswers = object.getShuffleAnswers();
    if (shuffleAnswers != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.shuffleAnswersIndex, objKey, shuffleAnswers, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.shuffleAnswersIndex, objKey, false);
    }
    Boolean attemptsLimit = object.getAttemptsLimit();
    if (attemptsLimit != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.attemptsLimitIndex, objKey, attemptsLimit, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.attemptsLimitIndex, objKey, false);
    }
    Integer attemptsLimitTimes = object.getAttemptsLimitTimes();
    if (attemptsLimitTimes != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.attemptsLimitTimesIndex, objKey, attemptsLimitTimes.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.attemptsLimitTimesIndex, objKey, false);
    }
    Integer delayAttempt12 = object.getDelayAttempt12();
    if (delayAttempt12 != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt12Index, objKey, delayAttempt12.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt12Index, objKey, false);
    }
    Integer delayAttempt23 = object.getDelayAttempt23();
    if (delayAttempt23 != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt23Index, objKey, delayAttempt23.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt23Index, objKey, false);
    }
    Integer delayAttempt34 = object.getDelayAttempt34();
    if (delayAttempt34 != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt34Index, objKey, delayAttempt34.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt34Index, objKey, false);
    }
    Integer delayAttempt45 = object.getDelayAttempt45();
    if (delayAttempt45 != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt45Index, objKey, delayAttempt45.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt45Index, objKey, false);
    }
    Boolean showStatistics = object.getShowStatistics();
    if (showStatistics != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.showStatisticsIndex, objKey, showStatistics, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showStatisticsIndex, objKey, false);
    }
    Boolean hideCorrectlyAnsweredQuestions = object.getHideCorrectlyAnsweredQuestions();
    if (hideCorrectlyAnsweredQuestions != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hideCorrectlyAnsweredQuestionsIndex, objKey, hideCorrectlyAnsweredQuestions, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hideCorrectlyAnsweredQuestionsIndex, objKey, false);
    }
    Boolean checkAnswers = object.getCheckAnswers();
    if (checkAnswers != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.checkAnswersIndex, objKey, checkAnswers, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.checkAnswersIndex, objKey, false);
    }
    Boolean goBackForth = object.getGoBackForth();
    if (goBackForth != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.goBackForthIndex, objKey, goBackForth, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.goBackForthIndex, objKey, false);
    }
    Boolean abandonImmediately = object.getAbandonImmediately();
    if (abandonImmediately != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.abandonImmediatelyIndex, objKey, abandonImmediately, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.abandonImmediatelyIndex, objKey, false);
    }
    String messageIfPassed = object.getMessageIfPassed();
    if (messageIfPassed != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.messageIfPassedIndex, objKey, messageIfPassed, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.messageIfPassedIndex, objKey, false);
    }
    String messageIfNotpassed = object.getMessageIfNotpassed();
    if (messageIfNotpassed != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.messageIfNotpassedIndex, objKey, messageIfNotpassed, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.messageIfNotpassedIndex, objKey, false);
    }
    Integer mandatoryAnswers = object.getMandatoryAnswers();
    if (mandatoryAnswers != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.mandatoryAnswersIndex, objKey, mandatoryAnswers.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.mandatoryAnswersIndex, objKey, false);
    }
    Boolean testEvidence = object.getTestEvidence();
    if (testEvidence != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.testEvidenceIndex, objKey, testEvidence, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.testEvidenceIndex, objKey, false);
    }
    Boolean testPassword = object.getTestPassword();
    if (testPassword != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.testPasswordIndex, objKey, testPassword, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.testPasswordIndex, objKey, false);
    }
    String testPasswordSalt = object.getTestPasswordSalt();
    if (testPasswordSalt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.testPasswordSaltIndex, objKey, testPasswordSalt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.testPasswordSaltIndex, objKey, false);
    }
    String sourceType = object.getSourceType();
    if (sourceType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sourceTypeIndex, objKey, sourceType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sourceTypeIndex, objKey, false);
    }
    String embededFile = object.getEmbededFile();
    if (embededFile != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.embededFileIndex, objKey, embededFile, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.embededFileIndex, objKey, false);
    }
    String fileId = object.getFileId();
    if (fileId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fileIdIndex, objKey, fileId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fileIdIndex, objKey, false);
    }
    String scormZip = object.getScormZip();
    if (scormZip != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.scormZipIndex, objKey, scormZip, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.scormZipIndex, objKey, false);
    }
    String videoUrl = object.getVideoUrl();
    if (videoUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoUrlIndex, objKey, videoUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.videoUrlIndex, objKey, false);
    }
    String launchPoint = object.getLaunchPoint();
    if (launchPoint != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.launchPointIndex, objKey, launchPoint, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.launchPointIndex, objKey, false);
    }
    String syncTimer = object.getSyncTimer();
    if (syncTimer != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.syncTimerIndex, objKey, syncTimer, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.syncTimerIndex, objKey, false);
    }
    Boolean showSpeed = object.getShowSpeed();
    if (showSpeed != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.showSpeedIndex, objKey, showSpeed, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.showSpeedIndex, objKey, false);
    }
    // The link is written last, after every scalar column. A Captions already in the cache reuses
    // its key. Otherwise CaptionsDbProxy.insert writes it and returns a new key, which is then set
    // with nativeSetLink.
    Captions captions = object.getCaptions();
    if (captions != null) {
      Long cachedCaptions = cache.get(captions);
      // Reusing a cached key keeps a Captions shared by several objects to a single row. Example:
      // two objects in one insert call that point at the same Captions produce one captions row
      // and two links to it.
      Long captionsKey = cachedCaptions == null ? Long.valueOf(CaptionsDbProxy.insert(realm, captions, cache)) : cachedCaptions;
      Table.nativeSetLink(tableNativePtr, columnInfo.captionsIndex, objKey, captionsKey, false);
    } else {
      // A null captions value clears the link with nativeNullifyLink, not with nativeSetNull,
      // which the scalar columns use.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.captionsIndex, objKey);
    }
    return objKey;
  }

  /**
   * The table, handle and column info are resolved once before the loop and shared by every
   * element. Each element is cast to UnitOptionsDb, so an element of another model class throws
   * ClassCastException partway through, after the earlier elements have already been written.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.t.i(UnitOptionsDb.class);
    long tableNativePtr = table.k;
    RealmSchema schema = realm.t;
    schema.a();
    UnitOptionsDbColumnInfo columnInfo = (UnitOptionsDbColumnInfo) schema.f.a(UnitOptionsDb.class);
    while (objects.hasNext()) {
      UnitOptionsDb object = (UnitOptionsDb) objects.next();
      // An element already present as a key is skipped entirely. This covers duplicates in the
      // iterator and objects that an earlier recursion has already written.
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
        final RealmObjectProxy proxy = (RealmObjectProxy) object;
        // A RealmObjectProxy for which Ya is false and whose realm path matches is not written
        // again; its existing row key is recorded so later duplicates are skipped.
        if (proxy.m9().d != null && proxy.m9().d.m.c.equals(realm.m.c)) {
          cache.put(object, proxy.m9().c.H());
          continue;
        }
      }
      // As in the single-object insert, the key is cached before any field is written. The
      // per-field steps below match that method one for one.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      String repeatableWhen = object.getRepeatableWhen();
      if (repeatableWhen != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.repeatableWhenIndex, objKey, repeatableWhen, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.repeatableWhenIndex, objKey, false);
      }
      Boolean repeatable = object.getRepeatable();
      if (repeatable != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.repeatableIndex, objKey, repeatable, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.repeatableIndex, objKey, false);
      }
      Boolean autoplay = object.getAutoplay();
      if (autoplay != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoplayIndex, objKey, autoplay, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.autoplayIndex, objKey, false);
      }
      Integer accumulatedPoints = object.getAccumulatedPoints();
      if (accumulatedPoints != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.accumulatedPointsIndex, objKey, accumulatedPoints.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.accumulatedPointsIndex, objKey, false);
      }
      Boolean allowOneAnswer = object.getAllowOneAnswer();
      if (allowOneAnswer != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowOneAnswerIndex, objKey, allowOneAnswer, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.allowOneAnswerIndex, objKey, false);
      }
      Boolean showGivenAnswers = object.getShowGivenAnswers();
      if (showGivenAnswers != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showGivenAnswersIndex, objKey, showGivenAnswers, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showGivenAnswersIndex, objKey, false);
      }
      Boolean showCorrectAnswers = object.getShowCorrectAnswers();
      if (showCorrectAnswers != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCorrectAnswersIndex, objKey, showCorrectAnswers, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showCorrectAnswersIndex, objKey, false);
      }
      String showCorrectAnswersWhen = object.getShowCorrectAnswersWhen();
      if (showCorrectAnswersWhen != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.showCorrectAnswersWhenIndex, objKey, showCorrectAnswersWhen, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showCorrectAnswersWhenIndex, objKey, false);
      }
      String url = object.getUrl();
      if (url != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, objKey, url, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, objKey, false);
      }
      Integer showAnswers = object.getShowAnswers();
      if (showAnswers != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.showAnswersIndex, objKey, showAnswers.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showAnswersIndex, objKey, false);
      }
      Boolean showIndicator = object.getShowIndicator();
      if (showIndicator != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showIndicatorIndex, objKey, showIndicator, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showIndicatorIndex, objKey, false);
      }
      Boolean showScore = object.getShowScore();
      if (showScore != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showScoreIndex, objKey, showScore, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showScoreIndex, objKey, false);
      }
      Boolean shuffleQuestions = object.getShuffleQuestions();
      if (shuffleQuestions != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shuffleQuestionsIndex, objKey, shuffleQuestions, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.shuffleQuestionsIndex, objKey, false);
      }
      Boolean shuffleAnswers = object.getShuffleAnswers();
      if (shuffleAnswers != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shuffleAnswersIndex, objKey, shuffleAnswers, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.shuffleAnswersIndex, objKey, false);
      }
      Boolean attemptsLimit = object.getAttemptsLimit();
      if (attemptsLimit != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.attemptsLimitIndex, objKey, attemptsLimit, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.attemptsLimitIndex, objKey, false);
      }
      Integer attemptsLimitTimes = object.getAttemptsLimitTimes();
      if (attemptsLimitTimes != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.attemptsLimitTimesIndex, objKey, attemptsLimitTimes.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.attemptsLimitTimesIndex, objKey, false);
      }
      Integer delayAttempt12 = object.getDelayAttempt12();
      if (delayAttempt12 != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt12Index, objKey, delayAttempt12.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt12Index, objKey, false);
      }
      Integer delayAttempt23 = object.getDelayAttempt23();
      if (delayAttempt23 != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt23Index, objKey, delayAttempt23.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt23Index, objKey, false);
      }
      Integer delayAttempt34 = object.getDelayAttempt34();
      if (delayAttempt34 != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt34Index, objKey, delayAttempt34.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt34Index, objKey, false);
      }
      Integer delayAttempt45 = object.getDelayAttempt45();
      if (delayAttempt45 != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.delayAttempt45Index, objKey, delayAttempt45.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.delayAttempt45Index, objKey, false);
      }
      Boolean showStatistics = object.getShowStatistics();
      if (showStatistics != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showStatisticsIndex, objKey, showStatistics, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showStatisticsIndex, objKey, false);
      }
      Boolean hideCorrectlyAnsweredQuestions = object.getHideCorrectlyAnsweredQuestions();
      if (hideCorrectlyAnsweredQuestions != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hideCorrectlyAnsweredQuestionsIndex, objKey, hideCorrectlyAnsweredQuestions, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.hideCorrectlyAnsweredQuestionsIndex, objKey, false);
      }
      Boolean checkAnswers = object.getCheckAnswers();
      if (checkAnswers != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkAnswersIndex, objKey, checkAnswers, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.checkAnswersIndex, objKey, false);
      }
      Boolean goBackForth = object.getGoBackForth();
      if (goBackForth != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.goBackForthIndex, objKey, goBackForth, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.goBackForthIndex, objKey, false);
      }
      Boolean abandonImmediately = object.getAbandonImmediately();
      if (abandonImmediately != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.abandonImmediatelyIndex, objKey, abandonImmediately, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.abandonImmediatelyIndex, objKey, false);
      }
      String messageIfPassed = object.getMessageIfPassed();
      if (messageIfPassed != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.messageIfPassedIndex, objKey, messageIfPassed, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.messageIfPassedIndex, objKey, false);
      }
      String messageIfNotpassed = object.getMessageIfNotpassed();
      if (messageIfNotpassed != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.messageIfNotpassedIndex, objKey, messageIfNotpassed, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.messageIfNotpassedIndex, objKey, false);
      }
      Integer mandatoryAnswers = object.getMandatoryAnswers();
      if (mandatoryAnswers != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.mandatoryAnswersIndex, objKey, mandatoryAnswers.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.mandatoryAnswersIndex, objKey, false);
      }
      Boolean testEvidence = object.getTestEvidence();
      if (testEvidence != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.testEvidenceIndex, objKey, testEvidence, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.testEvidenceIndex, objKey, false);
      }
      Boolean testPassword = object.getTestPassword();
      if (testPassword != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.testPasswordIndex, objKey, testPassword, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.testPasswordIndex, objKey, false);
      }
      String testPasswordSalt = object.getTestPasswordSalt();
      if (testPasswordSalt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.testPasswordSaltIndex, objKey, testPasswordSalt, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.testPasswordSaltIndex, objKey, false);
      }
      String sourceType = object.getSourceType();
      if (sourceType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.sourceTypeIndex, objKey, sourceType, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.sourceTypeIndex, objKey, false);
      }
      String embededFile = object.getEmbededFile();
      if (embededFile != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.embededFileIndex, objKey, embededFile, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.embededFileIndex, objKey, false);
      }
      String fileId = object.getFileId();
      if (fileId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fileIdIndex, objKey, fileId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.fileIdIndex, objKey, false);
      }
      String scormZip = object.getScormZip();
      if (scormZip != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.scormZipIndex, objKey, scormZip, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.scormZipIndex, objKey, false);
      }
      String videoUrl = object.getVideoUrl();
      if (videoUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.videoUrlIndex, objKey, videoUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.videoUrlIndex, objKey, false);
      }
      String launchPoint = object.getLaunchPoint();
      if (launchPoint != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.launchPointIndex, objKey, launchPoint, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.launchPointIndex, objKey, false);
      }
      String syncTimer = object.getSyncTimer();
      if (syncTimer != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.syncTimerIndex, objKey, syncTimer, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.syncTimerIndex, objKey, false);
      }
      Boolean showSpeed = object.getShowSpeed();
      if (showSpeed != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showSpeedIndex, objKey, showSpeed, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.showSpeedIndex, objKey, false);
      }
      // Looks up or inserts the Captions exactly as the single-object insert does. The continue
      // after nativeSetLink skips the nativeNullifyLink call, which therefore runs only when
      // captions is null.
      Captions captions = object.getCaptions();
      if (captions != null) {
        Long captionsKey = cache.get(captions);
        if (captionsKey == null) {
          captionsKey = CaptionsDbProxy.insert(realm, captions, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.captionsIndex, objKey, captionsKey, false);
        continue;
      }
      Table.nativeNullifyLink(tableNativePtr, columnInfo.captionsIndex, objKey);
    }
  }

  /**
   * Returns "Invalid object" when RealmObject.Za is false for this proxy. Otherwise it lists every
   * column in schema order as {name:value}, using the schema name, so three labels carry the
   * underscore form, and printing "null" for null values. Each non-null field's getter runs twice,
   * once for the test and once for the value.
   */
  @Override
  public String toString() {
    if (!RealmObject.Za(this)) {
      return "Invalid object";
    }
    // Example start of the output, for a null repeatable_when and a true repeatable: UnitOptionsDb
    // = proxy[{_repeatable_when:null},{repeatable:true},... with a comma between pairs.
    StringBuilder builder = new StringBuilder("UnitOptionsDb = proxy[").append("{_repeatable_when:");
    builder.append(getRepeatableWhen() != null ? getRepeatableWhen() : "null").append("}").append(",").append("{repeatable:");
    builder.append(getRepeatable() != null ? getRepeatable() : "null").append("}").append(",").append("{autoplay:");
    builder.append(getAutoplay() != null ? getAutoplay() : "null").append("}").append(",").append("{accumulated_points:");
    builder.append(getAccumulatedPoints() != null ? getAccumulatedPoints() : "null").append("}").append(",").append("{allow_one_answer:");
    builder.append(getAllowOneAnswer() != null ? getAllowOneAnswer() : "null").append("}").append(",").append("{show_given_answers:");
    builder.append(getShowGivenAnswers() != null ? getShowGivenAnswers() : "null").append("}").append(",").append("{show_correct_answers:");
    builder.append(getShowCorrectAnswers() != null ? getShowCorrectAnswers() : "null").append("}").append(",").append("{_show_correct_answers_when:");
    builder.append(getShowCorrectAnswersWhen() != null ? getShowCorrectAnswersWhen() : "null").append("}").append(",").append("{url:");
    builder.append(getUrl() != null ? getUrl() : "null").append("}").append(",").append("{show_answers:");
    builder.append(getShowAnswers() != null ? getShowAnswers() : "null").append("}").append(",").append("{show_indicator:");
    builder.append(getShowIndicator() != null ? getShowIndicator() : "null").append("}").append(",").append("{show_score:");
    builder.append(getShowScore() != null ? getShowScore() : "null").append("}").append(",").append("{shuffle_questions:");
    builder.append(getShuffleQuestions() != null ? getShuffleQuestions() : "null").append("}").append(",").append("{shuffle_answers:");
    builder.append(getShuffleAnswers() != null ? getShuffleAnswers() : "null").append("}").append(",").append("{attempts_limit:");
    builder.append(getAttemptsLimit() != null ? getAttemptsLimit() : "null").append("}").append(",").append("{attempts_limit_times:");
    builder.append(getAttemptsLimitTimes() != null ? getAttemptsLimitTimes() : "null").append("}").append(",").append("{delay_attempt_1_2:");
    builder.append(getDelayAttempt12() != null ? getDelayAttempt12() : "null").append("}").append(",").append("{delay_attempt_2_3:");
    builder.append(getDelayAttempt23() != null ? getDelayAttempt23() : "null").append("}").append(",").append("{delay_attempt_3_4:");
    builder.append(getDelayAttempt34() != null ? getDelayAttempt34() : "null").append("}").append(",").append("{delay_attempt_4_5:");
    builder.append(getDelayAttempt45() != null ? getDelayAttempt45() : "null").append("}").append(",").append("{show_statistics:");
    builder.append(getShowStatistics() != null ? getShowStatistics() : "null").append("}").append(",").append("{hide_correctly_answered_questions:");
    builder.append(getHideCorrectlyAnsweredQuestions() != null ? getHideCorrectlyAnsweredQuestions() : "null").append("}").append(",").append("{check_answers:");
    builder.append(getCheckAnswers() != null ? getCheckAnswers() : "null").append("}").append(",").append("{go_back_forth:");
    builder.append(getGoBackForth() != null ? getGoBackForth() : "null").append("}").append(",").append("{abandon_immediately:");
    builder.append(getAbandonImmediately() != null ? getAbandonImmediately() : "null").append("}").append(",").append("{message_if_passed:");
    builder.append(getMessageIfPassed() != null ? getMessageIfPassed() : "null").append("}").append(",").append("{message_if_notpassed:");
    builder.append(getMessageIfNotpassed() != null ? getMessageIfNotpassed() : "null").append("}").append(",").append("{mandatory_answers:");
    builder.append(getMandatoryAnswers() != null ? getMandatoryAnswers() : "null").append("}").append(",").append("{test_evidence:");
    builder.append(getTestEvidence() != null ? getTestEvidence() : "null").append("}").append(",").append("{test_password:");
    builder.append(getTestPassword() != null ? getTestPassword() : "null").append("}").append(",").append("{test_password_salt:");
    builder.append(getTestPasswordSalt() != null ? getTestPasswordSalt() : "null").append("}").append(",").append("{source_type:");
    builder.append(getSourceType() != null ? getSourceType() : "null").append("}").append(",").append("{embeded_file:");
    builder.append(getEmbededFile() != null ? getEmbededFile() : "null").append("}").append(",").append("{file_id:");
    builder.append(getFileId() != null ? getFileId() : "null").append("}").append(",").append("{scorm_zip:");
    builder.append(getScormZip() != null ? getScormZip() : "null").append("}").append(",").append("{video_url:");
    builder.append(getVideoUrl() != null ? getVideoUrl() : "null").append("}").append(",").append("{launch_point:");
    builder.append(getLaunchPoint() != null ? getLaunchPoint() : "null").append("}").append(",").append("{sync_timer:");
    builder.append(getSyncTimer() != null ? getSyncTimer() : "null").append("}").append(",").append("{show_speed:");
    builder.append(getShowSpeed() != null ? getShowSpeed() : "null").append("}").append(",").append("{_captions:");
    // The captions entry prints only the link target name "CaptionsDb" or "null", never the
    // target's fields. The last pair has no trailing comma and is followed by "]".
    return builder.append(getCaptions() != null ? "CaptionsDb" : "null").append("}").append("]").toString();
  }

  /**
   * Two proxies are equal only if they have the same class, equal realm paths from m.c (two nulls
   * also match), the same u() result, equal version IDs from o.getVersionID(), equal table names
   * from k().o() and the same row key from H(). The same row seen from realms at two different
   * versions is therefore not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UnitOptionsDbProxy aUnitOptionsDb = (UnitOptionsDbProxy)o;

    BaseRealm realm = proxyState.d;
    BaseRealm otherRealm = aUnitOptionsDb.proxyState.d;
    String path = realm.m.c;
    String otherPath = otherRealm.m.c;
    // Null-safe comparison: a null path equals only another null path, and a non-null path is
    // compared with equals.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.u() != otherRealm.u()) return false;
    if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) return false;

    String tableName = proxyState.c.k().o();
    String otherTableName = aUnitOptionsDb.proxyState.c.k().o();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
    if (proxyState.c.H() != aUnitOptionsDb.proxyState.c.H()) return false;

    return true;
  }

  /**
   * Combines the realm path, the table name and the row key, starting from 17 and multiplying by
   * 31 at each step, with a null string adding 0. The row key is folded to an int by XOR of its
   * high and low halves. Example: key 4294967298 gives 4294967298 ^ 1 = 4294967299, which narrows
   * to 3. Every input here is also required to match by equals, so equal proxies get equal hashes.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.d.m.c;
    String tableName = proxyState.c.k().o();
    long rowIndex = proxyState.c.H();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
