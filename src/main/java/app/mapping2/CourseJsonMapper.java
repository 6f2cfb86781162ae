/*
 * Maps values arriving in RxJava chains through one Function whose classId, fixed at construction,
 * picks among three behaviours. Each behaviour reads the element of the shared Kotlin
 * Ref.ObjectRef at the moment apply runs, not when the mapper is built. Branch 0 ignores its
 * Integer input and wraps the held MessageFolder in a MessagesState.MessagesRefreshParams. Branch
 * 1 turns an upstream error into a CourseJson rebuilt field by field from the held UnitData,
 * including nested units, completion rules and availability, or rethrows the error when nothing is
 * held. Every other classId returns the held Course in place of the error, or rethrows it.
 */
package app.mapping2;

import app.converters.TerseUnitConverter;
import app.course.progress.AccessWindow;
import app.course.progress.UnitData;
import app.course2.CompletionSettings;
import app.course2.CourseUnit;
import app.course2.Slot;
import app.course2.NamedEntry;
import app.messages.MessageFolder;
import app.util4.AppUtils;
import app.util5.TypeContextImpl;

import kotlin.collections.CollectionsKt;

import com.ixnolor.android.core.platform.data.entities.generated.course.AvailabilityJson;
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.PrerequisiteJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.TerseUnitJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesJson;

import content.Course;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves several call sites, so callers must pair each classId with a Ref whose element
 * has the type that branch casts to. A mismatch fails with a ClassCastException inside apply,
 * which the catch block rethrows unchanged.
 */
public final class CourseJsonMapper implements Function {
    /**
     * Selects the branch in apply: 0 and 1 have their own cases, and any other value, negative
     * ones included, falls to the default profile fallback.
     */
    public final int classId;
    /**
     * Mutable holder shared with the creator; only the holder reference is kept, so a value stored
     * into element after construction is what apply reads.
     */
    public final Ref.ObjectRef source;

    /**
     * The argument order is holder first, then branch, the reverse of the field order; nothing is
     * checked here, so a bad holder shows up only when apply runs.
     */
    public CourseJsonMapper(Ref.ObjectRef ref, int i) {
        this.classId = i;
        this.source = ref;
    }

    @Override
    public final Object apply(Object obj) {
        // The whole switch sits in one try, so errors thrown on purpose by the fallback branches
        // and unexpected ones, such as a failed cast, leave apply through the same rethrow path.
        try {
            switch (this.classId) {
                case 0:
                    {
                        Ref.ObjectRef ref = this.source;
                        // The Integer is cast but never used, so the input only matters when it is
                        // not an Integer, in which case the cast throws a ClassCastException.
                        Integer num = (Integer) obj;
                        TypeContextImpl.checkParameterNotNull(ref, "$previousFolder");
                        // The refresh parameters combine fixed arguments with the folder currently
                        // held by the Ref; casting a null element succeeds, so an empty holder
                        // passes a null folder through.
                        return new MessagesState.MessagesRefreshParams(true, false, (MessageFolder) ref.element, null, 8);
                    }
                case 1:
                    {
                        Ref.ObjectRef ref2 = this.source;
                        // Here the input is the upstream error, which this branch either rethrows
                        // or replaces with a CourseJson, so downstream sees a value instead of the
                        // failure whenever course data is held.
                        Throwable th = (Throwable) obj;
                        TypeContextImpl.checkParameterNotNull(ref2, "$course");
                        // The course is read from the holder on each call, so the most recently
                        // stored UnitData is the one converted.
                        UnitData course = (UnitData) ref2.element;
                        // Without a cached course the original error is passed on
                        if (course == null) {
                            TypeContextImpl.checkNotNullMessage(th, "error");
                            throw th;
                        }
                        AvailabilityJson noAvailability = null;
                        // Scalar fields are copied one to one from the cached UnitData, with the
                        // description going through setDescription rather than a direct field
                        // write; the nested lists and objects further down need conversion into
                        // their JSON types.
                        CourseJson courseJson = new CourseJson();
                        courseJson.id = course.getId();
                        courseJson.name = course.getName();
                        courseJson.code = course.getCode();
                        courseJson.categoryId = course.getCategoryId();
                        courseJson.categoryName = course.getCategoryName();
                        courseJson.price = course.getPrice();
                        courseJson.displayStatus = course.getDisplayStatus();
                        courseJson.timeLimit = course.getTimeLimit();
                        courseJson.timeLimitRetainAccess = course.isTimeLimitRetainAccess();
                        courseJson.setDescription(course.getDescription());
                        courseJson.descriptionStripped = course.getDescriptionStripped();
                        courseJson.level = course.getLevel();
                        courseJson.bookmarked = course.isBookmarked();
                        courseJson.avatar = course.getAvatar();
                        courseJson.bigAvatar = course.getBigAvatar();
                        courseJson.biggerAvatar = course.getBiggerAvatar();
                        courseJson.certification = course.getCertification();
                        courseJson.enrolledOn = course.getEnrolledOn();
                        courseJson.enrolledOnTimestamp = course.getEnrolledOnTimestamp();
                        courseJson.expirationDate = course.getExpirationDate();
                        courseJson.courseProgressId = course.getCourseProgressId();
                        courseJson.status = course.getStatus();
                        courseJson.completionPercentage = course.getCompletionPercentage();
                        courseJson.optional = course.isOptional();
                        courseJson.score = course.getScore();
                        courseJson.totalTime = course.getTotalTime();
                        courseJson.hasCourse = course.hasCourse();
                        courseJson.userToCourseStatus = course.getUserToCourseStatus();
                        courseJson.licenses = course.getLicenses();
                        // Items are converted in two passes: each CourseUnit is first mapped by
                        // AppUtils.toCourseUnitJson, then the results are copied again into the
                        // list assigned to items. A null source leaves items null, while an empty
                        // source gives an empty list, so the two cases stay distinct.
                        Iterable items = course.getItems();
                        Iterable unitJsons;
                        if (items != null) {
                            // collectionSizeOrDefault returns the real size when the Iterable is a
                            // Collection and 10 otherwise; for a 4-unit list the ArrayList starts
                            // at capacity 4 and never has to grow.
                            ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                            for (CourseUnit unit : (Iterable<CourseUnit>) items) {
                                converted.add(AppUtils.toCourseUnitJson(unit, null, 1));
                            }
                            // toList makes a new read-only list from converted, so the builder
                            // list is not shared with what follows.
                            unitJsons = CollectionsKt.toList(converted);
                        } else {
                            unitJsons = null;
                        }
                        // Same steps as the generated setter: clear the old list, then replace it
                        List<CourseUnitJson> currentItems = courseJson.items;
                        if (currentItems != null) {
                            currentItems.clear();
                        }
                        courseJson.itemsHolder = courseJson.itemsHolder;
                        List itemList;
                        if (unitJsons != null) {
                            ArrayList casted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unitJsons, 10));
                            for (CourseUnit unit : (Iterable<CourseUnit>) unitJsons) {
                                casted.add((CourseUnitJson) unit);
                            }
                            itemList = CollectionsKt.toList(casted);
                        } else {
                            itemList = null;
                        }
                        // items is null here only when the cached course had no item list at all.
                        courseJson.items = itemList;
                        // Completion rules are rebuilt only when the course has settings; without
                        // them rulesJson stays null and completionRules ends up null further down.
                        CompletionSettings completionSettings = course.getCompletionSettings();
                        UnitRulesJson rulesJson;
                        if (completionSettings != null) {
                            // The new rules object gets its pass percentage, retake flag,
                            // completion rule and scope copied directly. Its four lists go through
                            // the same convert, clear and copy sequence used for items:
                            // assignments and section items via AppUtils.toPrerequisiteJson,
                            // prerequisites and sections via TerseUnitConverter.toTerseUnitJson.
                            rulesJson = new UnitRulesJson();
                            rulesJson.passPercentage = completionSettings.getPassPercentage();
                            Iterable assignments = completionSettings.getAssignments();
                            Iterable assignmentJsons;
                            if (assignments != null) {
                                ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assignments, 10));
                                for (Slot prerequisite : (Iterable<Slot>) assignments) {
                                    converted.add(AppUtils.toPrerequisiteJson(prerequisite, null, 1));
                                }
                                assignmentJsons = CollectionsKt.toList(converted);
                            } else {
                                assignmentJsons = null;
                            }
                            // As with items, any list the new rules object already holds is
                            // cleared before assignments is overwritten; a null source list leaves
                            // the field null.
                            List<PrerequisiteJson> currentAssignments = rulesJson.assignments;
                            if (currentAssignments != null) {
                                currentAssignments.clear();
                            }
                            rulesJson.assignmentsHolder = rulesJson.assignmentsHolder;
                            List assignmentList;
                            if (assignmentJsons != null) {
                                ArrayList casted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assignmentJsons, 10));
                                for (Slot prerequisite : (Iterable<Slot>) assignmentJsons) {
                                    casted.add((PrerequisiteJson) prerequisite);
                                }
                                assignmentList = CollectionsKt.toList(casted);
                            } else {
                                assignmentList = null;
                            }
                            rulesJson.assignments = assignmentList;
                            // Section items use the same prerequisite conversion as assignments,
                            // only from a separate source list on the settings.
                            Iterable sectionItems = completionSettings.getSectionItems();
                            Iterable sectionItemJsons;
                            if (sectionItems != null) {
                                ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sectionItems, 10));
                                for (Slot prerequisite : (Iterable<Slot>) sectionItems) {
                                    converted.add(AppUtils.toPrerequisiteJson(prerequisite, null, 1));
                                }
                                sectionItemJsons = CollectionsKt.toList(converted);
                            } else {
                                sectionItemJsons = null;
                            }
                            List<PrerequisiteJson> currentSectionItems = rulesJson.sectionItems;
                            if (currentSectionItems != null) {
                                currentSectionItems.clear();
                            }
                            rulesJson.sectionItemsHolder = rulesJson.sectionItemsHolder;
                            List sectionItemList;
                            if (sectionItemJsons != null) {
                                ArrayList casted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sectionItemJsons, 10));
                                for (Slot prerequisite : (Iterable<Slot>) sectionItemJsons) {
                                    casted.add((PrerequisiteJson) prerequisite);
                                }
                                sectionItemList = CollectionsKt.toList(casted);
                            } else {
                                sectionItemList = null;
                            }
                            rulesJson.sectionItems = sectionItemList;
                            rulesJson.allowRetake = completionSettings.getAllowRetake();
                            rulesJson.completionRule = completionSettings.getCompletionRule();
                            // Prerequisites and sections are NamedEntry values, so they go through
                            // the terse unit converter rather than the prerequisite one.
                            Iterable prerequisites = completionSettings.getPrerequisites();
                            Iterable prerequisiteJsons;
                            if (prerequisites != null) {
                                ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(prerequisites, 10));
                                for (NamedEntry terseUnit : (Iterable<NamedEntry>) prerequisites) {
                                    converted.add(TerseUnitConverter.toTerseUnitJson(terseUnit, null, 1));
                                }
                                prerequisiteJsons = CollectionsKt.toList(converted);
                            } else {
                                prerequisiteJsons = null;
                            }
                            List<TerseUnitJson> currentPrerequisites = rulesJson.prerequisites;
                            if (currentPrerequisites != null) {
                                currentPrerequisites.clear();
                            }
                            rulesJson.prerequisitesHolder = rulesJson.prerequisitesHolder;
                            List prerequisiteList;
                            if (prerequisiteJsons != null) {
                                ArrayList casted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(prerequisiteJsons, 10));
                                for (NamedEntry terseUnit : (Iterable<NamedEntry>) prerequisiteJsons) {
                                    casted.add((TerseUnitJson) terseUnit);
                                }
                                prerequisiteList = CollectionsKt.toList(casted);
                            } else {
                                prerequisiteList = null;
                            }
                            rulesJson.prerequisites = prerequisiteList;
                            rulesJson.ruleScope = completionSettings.getRuleScope();
                            Iterable sections = completionSettings.getSections();
                            Iterable sectionJsons;
                            if (sections != null) {
                                ArrayList converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sections, 10));
                                for (NamedEntry terseUnit : (Iterable<NamedEntry>) sections) {
                                    converted.add(TerseUnitConverter.toTerseUnitJson(terseUnit, null, 1));
                                }
                                sectionJsons = CollectionsKt.toList(converted);
                            } else {
                                sectionJsons = null;
                            }
                            List<TerseUnitJson> currentSections = rulesJson.sections;
                            if (currentSections != null) {
                                currentSections.clear();
                            }
                            rulesJson.sectionsHolder = rulesJson.sectionsHolder;
                            List sectionList;
                            if (sectionJsons != null) {
                                ArrayList casted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sectionJsons, 10));
                                for (NamedEntry terseUnit : (Iterable<NamedEntry>) sectionJsons) {
                                    casted.add((TerseUnitJson) terseUnit);
                                }
                                sectionList = CollectionsKt.toList(casted);
                            } else {
                                sectionList = null;
                            }
                            rulesJson.sections = sectionList;
                        } else {
                            rulesJson = null;
                        }
                        courseJson.completionRulesHolder = courseJson.completionRulesHolder;
                        // instanceof is false for null, so this stores rulesJson when settings
                        // existed and null when they did not, the same result as a plain
                        // assignment.
                        courseJson.completionRules = !(rulesJson instanceof UnitRulesJson) ? null : rulesJson;
                        courseJson.lastUpdateOn = course.getLastUpdateOn();
                        courseJson.lastProgressOn = course.getLastProgressOn();
                        courseJson.filesCount = course.getFilesCount();
                        courseJson.lastUnitViewed = course.getLastUnitViewed();
                        // Availability follows the same pattern: a window's start time, end time
                        // and completion-required flag go into a new AvailabilityJson, and a
                        // missing window leaves availability null.
                        AccessWindow accessWindow = course.getAccessWindow();
                        AvailabilityJson availabilityJson;
                        if (accessWindow != null) {
                            availabilityJson = new AvailabilityJson();
                            availabilityJson.startTime = accessWindow.getStartTime();
                            availabilityJson.endTime = accessWindow.getEndTime();
                            availabilityJson.completionRequired = accessWindow.isCompletionRequired();
                        } else {
                            availabilityJson = null;
                        }
                        courseJson.availabilityHolder = courseJson.availabilityHolder;
                        // The other choice is noAvailability, which is null, so for a course
                        // without an access window availability ends up null.
                        courseJson.availability = availabilityJson instanceof AvailabilityJson ? availabilityJson : noAvailability;
                        courseJson.introVideoUrl = course.getIntroVideoUrl();
                        // The rebuilt object replaces the error, so once a cached course exists
                        // the original Throwable is dropped and downstream sees only the
                        // CourseJson.
                        return courseJson;
                    }
                // Any classId other than 0 or 1 lands here; the holder's element is cast to
                // Course, so pairing this branch with a holder of another type fails at the cast.
                default:
                    {
                        Ref.ObjectRef ref3 = this.source;
                        Throwable th2 = (Throwable) obj;
                        TypeContextImpl.checkParameterNotNull(ref3, "$profile");
                        Course profile = (Course) ref3.element;
                        // Without a cached profile, the incoming error is passed on.
                        if (profile == null) {
                            throw th2;
                        }
                        // The cached Course is returned as the result of the failed call, so
                        // downstream gets the stored profile instead of the error.
                        return profile;
                    }
            }
        } catch (Throwable undeclared) {
            // rethrow always throws and never returns; writing throw here only gives the compiler
            // a statement that ends the method. Throwables from the branches, checked ones
            // included, leave apply unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check runs and the original object is thrown
        // as it is, which lets checked exceptions pass without a throws clause naming them.
        throw (T) thrown;
    }
}
