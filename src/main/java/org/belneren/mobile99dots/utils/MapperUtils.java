/*
 * Static converters from registry responses to the app's models, plus a few reverse conversions
 * for requests. Registry time text is read as UTC by parseRegistryTime and shown in a caller-given
 * zone by format. The conversions tolerate nulls: null lists give empty lists, missing parts give
 * an empty model, and unreadable times or unknown enum names become null fields rather than
 * errors.
 */
package org.belneren.mobile99dots.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import io.reactivex.rxjava3.core.Observable;

import org.belneren.mobile99dots.models.AddEditStaffInput;
import org.belneren.mobile99dots.models.AddStaffResponse;
import org.belneren.mobile99dots.models.AlterAttentionRequiredResponse;
import org.belneren.mobile99dots.models.AlterAttentionRequiredResponseFromRegistry;
import org.belneren.mobile99dots.models.CallData;
import org.belneren.mobile99dots.models.CallLogTableData;
import org.belneren.mobile99dots.models.CallLogsTableResponse;
import org.belneren.mobile99dots.models.EpisodeAdherence;
import org.belneren.mobile99dots.models.EpisodeData;
import org.belneren.mobile99dots.models.EpisodeDetail;
import org.belneren.mobile99dots.models.EventLogsModel;
import org.belneren.mobile99dots.models.FieldStaff;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyResponseRegistry;
import org.belneren.mobile99dots.models.HierarchyWithSummary;
import org.belneren.mobile99dots.models.HierarchyWithSummaryRegistry;
import org.belneren.mobile99dots.models.KeyValue;
import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.models.Note;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientHeaderResponse;
import org.belneren.mobile99dots.models.RegistryNote;
import org.belneren.mobile99dots.models.ReopenCaseInput;
import org.belneren.mobile99dots.models.ReopenEpisodeInput;
import org.belneren.mobile99dots.models.ViewMermDetailsResult;

/**
 * Turns the registry's answers into the models the screens use (the legacy server sends those
 * models directly). Registry times are UTC text "yyyy-MM-dd HH:mm:ss"; they are shown in the
 * deployment's time zone.
 */
public class MapperUtils {

    /**
     * This pattern is used for parsing registry times and for writing them back in
     * toReopenEpisodeInput.
     */
    private static final String REGISTRY_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private MapperUtils() {
    }

    /** A registry time as a Date; null or unreadable text gives null. */
    static Date parseRegistryTime(String text) {
        if (StringUtil.isBlank(text)) {
            return null;
        }
        // A new formatter is made for every call because SimpleDateFormat can't be shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat(REGISTRY_DATE_TIME, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // "2024-03-07T10:15:00" becomes "2024-03-07 10:15:00" and parses as UTC, while a
            // date-only "2024-03-07" lacks the time fields and gives null.
            return format.parse(text.replace('T', ' '));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * An unrecognised zone id makes TimeZone.getTimeZone fall back to GMT rather than failing.
     */
    private static String format(Date date, String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(date);
    }

    public static Note toNote(RegistryNote log, String username) {
        // An empty added-by name falls back to the given username, which can itself be null, as in
        // toAlterAttentionRequiredResponse.
        Note note = new Note(log.getAddedBy(), StringUtil.isNullOrEmpty(log.getAddedByName()) ? username : log.getAddedByName(),
                log.getEpisodeId(), log.getActionTaken(), log.getCategory(), log.getComments(), log.getSubCategory(),
                parseRegistryTime(log.getAddedOn()), log.getId());
        return note;
    }

    public static List<Note> toNotes(List<RegistryNote> logs, String username) {
        List<Note> notes = new ArrayList<>();
        if (logs != null) {
            for (RegistryNote log : logs) {
                notes.add(toNote(log, username));
            }
        }
        return notes;
    }

    /** Success, with the first note written and the new priority. */
    public static AlterAttentionRequiredResponse toAlterAttentionRequiredResponse(AlterAttentionRequiredResponseFromRegistry response) {
        // Only the first log becomes the note, and there is none when no logs come back.
        Note note = response.getLogs() == null || response.getLogs().isEmpty() ? null : toNote(response.getLogs().get(0), null);
        return new AlterAttentionRequiredResponse(true, response.getEpisodeId(), note, response.getPriority());
    }

    public static ViewMermDetailsResult toViewMermDetailsResult(MermDetails mermDetails) {
        ViewMermDetailsResult result = new ViewMermDetailsResult();
        result.success = true;
        // mermAllocated simply records whether the details are present.
        result.mermAllocated = mermDetails != null;
        result.mermDetails = mermDetails;
        return result;
    }

    /** One adherence log per technology, each event with its date ("dd-MM-yyyy") and time ("hh:mm a") in timeZone. */
    public static EventLogsModel toEventLogsModel(CallLogsTableResponse response, int patientId, String patientName,
                                                  String patientNumber, String timeZone) {
        EventLogsModel model = new EventLogsModel();
        model.patientId = patientId;
        model.patientName = patientName;
        model.patientNumber = patientNumber;
        model.adherenceLogs = new ArrayList<>();
        // Without a table list the model still carries the patient fields, with an empty log list.
        if (response == null || response.tableList == null) {
            return model;
        }
        for (CallLogTableData table : response.tableList) {
            EventLogsModel.AdherenceLog log = new EventLogsModel.AdherenceLog();
            log.type = table.getAdhTech();
            log.callLogs = new ArrayList<>();
            if (table.getTableData() != null) {
                for (CallData data : table.getTableData()) {
                    EventLogsModel.CallLog callLog = new EventLogsModel.CallLog();
                    Date time = parseRegistryTime(data.getDateTime());
                    // Example: "2024-03-07 18:30:00" in Asia/Kolkata gives "08-03-2024" and "12:00
                    // AM"; an unreadable time leaves both fields null, but the call is still
                    // listed.
                    if (time != null) {
                        callLog.eventDate = format(time, "dd-MM-yyyy", timeZone);
                        callLog.eventTime = format(time, "hh:mm a", timeZone);
                    }
                    callLog.numberDialled = data.getNumberDialled();
                    callLog.imeiNumber = data.getImeiNumber();
                    callLog.videoStatus = data.getVideoStatus();
                    log.callLogs.add(callLog);
                }
            }
            model.adherenceLogs.add(log);
        }
        return model;
    }

    /** A registry episode as a patient; the adherence part may be missing. */
    public static Patient toPatient(EpisodeData episode, EpisodeAdherence adherence, String timeZone) {
        Patient patient = new Patient();
        // The registry has only episode ids, so the same id fills both id fields.
        patient.id = episode.getId();
        patient.patientId = episode.getId();
        patient.firstName = episode.getFirstName();
        patient.lastName = episode.getLastName();
        patient.gender = episode.getGender();
        patient.age = episode.getAge();
        patient.setPrimaryPhone(episode.getPrimaryPhoneNumber());
        patient.typeOfPatient = episode.getTypeOfEpisode();
        patient.treatmentOutcome = episode.getTreatmentOutcome();
        patient.monitoringMethod = episode.getMonitoringMethod();
        patient.nikshayId = episode.getNikshayId();
        patient.address = episode.getAddress();
        patient.setCurrentTags(episode.getCurrentTags());
        patient.currentHierarchy = episode.getCurrentHierarchy();
        if (episode.getCurrentHierarchy() != null) {
            patient.currentHierarchyId = episode.getCurrentHierarchy().getId();
        }
        patient.residenceHierarchy = episode.getResidenceHierarchy();
        patient.enrollmentDate = parseRegistryTime(episode.getStartDate());
        patient.endDate = parseRegistryTime(episode.getEndDate());
        patient.diagnosisDate = parseRegistryTime(episode.getDiagnosisDate());
        // Stage and priority need the exact constant name; other values leave the field null.
        patient.stage = toEnum(Patient.Stage.class, episode.getStageKey());
        patient.priority = toEnum(Patient.Priority.class, episode.getRiskStatus());
        if (adherence != null) {
            patient.setAdherenceString(adherence.getAdherenceString());
            patient.lastDosage = parseRegistryTime(adherence.getLastDosage());
            patient.setAdherenceStatus(toEnum(Patient.AdherenceCode.class, adherence.getAdherenceStatus()));
            // The episode's own monitoring method wins, and the adherence technology is used only
            // when it is missing.
            if (patient.monitoringMethod == null) {
                patient.monitoringMethod = adherence.getTechnology();
            }
        }
        return patient;
    }

    /**
     * Names are matched case-sensitively, so "high" would not match a HIGH constant.
     */
    private static <E extends Enum<E>> E toEnum(Class<E> type, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The header of a patient's screen: the patient, the name as title and the overview figures. */
    public static PatientHeaderResponse toPatientHeaderResponse(EpisodeDetail detail, String timeZone) {
        PatientHeaderResponse header = new PatientHeaderResponse();
        if (detail == null || detail.getEpisodeData() == null) {
            return header;
        }
        Patient patient = toPatient(detail.getEpisodeData(), detail.getAdherenceData(), timeZone);
        header.setPatient(patient);
        header.setTitle(patient.getName());
        header.setEpisodes(Collections.singletonList(patient.getId()));
        List<KeyValue> overview = new ArrayList<>();
        overview.add(new KeyValue("Stage", patient.stage == null ? null : patient.stage.name()));
        overview.add(new KeyValue("Adherence Technology", patient.monitoringMethod));
        // Stage and technology rows are always present, even with null values, but the enrollment
        // row appears only when there is a date.
        if (patient.enrollmentDate != null) {
            overview.add(new KeyValue("Enrollment Date", format(patient.enrollmentDate, "dd-MM-yyyy", timeZone)));
        }
        header.setOverview(overview);
        return header;
    }

    /** The registry hierarchy with its ancestors' ids, names and types filled in as levels. */
    public static Hierarchy toHierarchy(HierarchyResponseRegistry response) {
        Hierarchy hierarchy = response.getHierarchy();
        if (hierarchy == null) {
            return null;
        }
        // Ancestors come first and the node last, so the node's own entry wins if an ancestor
        // reports the same level. Example: levels 1, 2 and node 3 fill level1 to level3 and leave
        // 4 and 5 untouched, and levels outside 1 to 5 are ignored. The returned object is the
        // response's own hierarchy, changed in place.
        List<Hierarchy> chain = new ArrayList<>();
        if (response.getAncestors() != null) {
            chain.addAll(response.getAncestors());
        }
        chain.add(hierarchy);
        for (Hierarchy node : chain) {
            switch (node.getLevel()) {
                case 1: hierarchy.level1Id = node.id; hierarchy.level1Name = node.name; hierarchy.level1Type = node.type; break;
                case 2: hierarchy.level2Id = node.id; hierarchy.level2Name = node.name; hierarchy.level2Type = node.type; break;
                case 3: hierarchy.level3Id = node.id; hierarchy.level3Name = node.name; hierarchy.level3Type = node.type; break;
                case 4: hierarchy.level4Id = node.id; hierarchy.level4Name = node.name; hierarchy.level4Type = node.type; break;
                case 5: hierarchy.level5Id = node.id; hierarchy.level5Name = node.name; hierarchy.level5Type = node.type; break;
                default: break;
            }
        }
        return hierarchy;
    }

    public static List<HierarchyWithSummary> toHierarchyWithSummaryList(List<HierarchyWithSummaryRegistry> list) {
        List<HierarchyWithSummary> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (HierarchyWithSummaryRegistry registry : list) {
            HierarchyWithSummary summary = new HierarchyWithSummary();
            summary.setHierarchy(registry.getHierarchy() == null ? null : toHierarchy(registry.getHierarchy()));
            summary.setCalledTodayCount(registry.getCalledTodayCount());
            summary.setHighPriorityCount(registry.getHighPriorityCount());
            summary.setMediumPriorityCount(registry.getMediumPriorityCount());
            summary.setLowPriorityCount(registry.getLowPriorityCount());
            summary.setPatientCount(registry.getPatientCount());
            summary.setPatientCount99Dots(registry.getPatientCount99Dots());
            summary.setTreatmentOutcomeCounts(registry.getTreatmentOutcomeCounts());
            result.add(summary);
        }
        return result;
    }

    public static FieldStaff toFieldStaff(AddStaffResponse.StaffData data) {
        FieldStaff staff = new FieldStaff();
        if (data == null) {
            return staff;
        }
        // The registry id and name each fill two fields, so screens reading either name find a
        // value.
        staff.setId(data.id);
        staff.setStaffId(data.id);
        staff.setHierarchyMapping(data.hierarchyId);
        staff.setName(data.name);
        staff.setStaffName(data.name);
        staff.setDesignation(data.designation);
        staff.setPrimaryNumber(data.primaryNumber);
        staff.setSecondaryNumber(data.secondaryNumber);
        staff.setEmailAddress(data.emailAddress);
        staff.setAlertFrequency(data.alertFrequency);
        staff.setReceiveRNTCPAdditionUpdate(data.receiveRNTCPAdditionUpdate);
        staff.setReceiveARTAdditionUpdate(data.receiveARTAdditionUpdate);
        staff.setCanChoosePatients(data.canChoosePatients);
        staff.setPatients(data.patients);
        staff.setSuccess(true);
        return staff;
    }

    /**
     * A blank staff member for the hierarchy, taking over what a known registry staff record says
     * the staff there may do.
     */
    public static Observable<FieldStaff> toNewStaffData(int hierarchyId, AddStaffResponse.StaffData staffData) {
        FieldStaff staff = new FieldStaff();
        staff.setHierarchyMapping(hierarchyId);
        // With no staff record the new member can't choose patients and has an empty patient list,
        // and the result is emitted once through an Observable.
        staff.setCanChoosePatients(staffData != null && staffData.canChoosePatients);
        staff.setPatients(staffData != null && staffData.patients != null ? staffData.patients : new ArrayList<>());
        staff.setSuccess(true);
        return Observable.just(staff);
    }

    /** Fills the names the registry reads from the ones the form sets. */
    public static void adaptStaffInputForRegistry(AddEditStaffInput input) {
        // Changes the input in place, so it must run before the input is sent to the registry.
        input.setHierarchyId(input.getHierarchyMapping());
        input.setStaffName(input.getName());
        input.setEpisodeIds(input.getPatientIds());
    }

    public static ReopenEpisodeInput toReopenEpisodeInput(ReopenCaseInput input) {
        ReopenEpisodeInput episodeInput = new ReopenEpisodeInput();
        episodeInput.episodeId = input.getPatientId();
        // The end date is written as UTC registry text, the reverse of parseRegistryTime.
        episodeInput.endDate = input.getEndDate() == null ? null : format(input.getEndDate(), REGISTRY_DATE_TIME, "UTC");
        episodeInput.comments = input.getNote();
        return episodeInput;
    }

    /** The registry's patient list (episode id to name) as patients with an id and a first name. */
    public static List<Patient> toPatientList(Map<String, String> patients) {
        List<Patient> list = new ArrayList<>();
        if (patients == null) {
            return list;
        }
        for (Map.Entry<String, String> entry : patients.entrySet()) {
            Patient patient = new Patient();
            try {
                // Keys are trimmed, so " 42 " gives 42, and non-numeric keys are skipped; the list
                // follows the map's iteration order.
                patient.id = Integer.parseInt(entry.getKey().trim());
            } catch (NumberFormatException e) {
                continue;
            }
            patient.patientId = patient.id;
            patient.firstName = entry.getValue();
            list.add(patient);
        }
        return list;
    }
}
