/*
 * Adapts a list of patients to RecyclerView rows and keeps it sorted by a chosen Field, which also
 * supplies each row's subtext and a one-line summary for the whole list. The constructor and
 * setField store the Field in a static slot that every adapter instance shares, so whichever
 * adapter set it last decides the sort, subtext and summary for all of them. addPatient,
 * updatePatient and removePatient change the list by patient ID and then raise the matching
 * RecyclerView notification. When the hosting PatientListActivity reports a filter,
 * onBindViewHolder also draws a 14-cell mini calendar from the patient's adherence string. Taps
 * either start the details activity for one patient, ask the activity to page through the listed
 * IDs, or pass the patient to the call listener.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.joanzapata.iconify.widget.IconButton;

import io.reactivex.rxjava3.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.belneren.mobile99dots.models.AdherenceData;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.Patient.AdherenceCode;
import org.belneren.mobile99dots.models.Patient.Stage;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.utils.Colors;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.rntcp.nikshay.R;

public class PatientListAdapter extends RecyclerView.Adapter<PatientListAdapter.ViewHolder> {

	/**
	 * Static, so one value serves every adapter instance; setField overwrites it and the static
	 * compareDescending reads it.
	 */
	public static Field sortField;
	/**
	 * When true, sortPatients uses compareDescending, which negates the Field's comparator.
	 */
	boolean reverseOrder = false;
	/**
	 * Selects which of the call button or the preview icon is visible in each row; the other is
	 * hidden.
	 */
	boolean showCallButton = false;
	public Context context;
	public List<Patient> patients;
	public Stage stage;
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMM yyyy");

	/**
	 * Receives the patient when a row's call button is tapped; a null listener makes the tap do
	 * nothing.
	 */
	public interface CallPatientInterface {
		void callPatient(Patient patient);
	}

	CallPatientInterface callListener;

	public PatientListAdapter(Context context, List<Patient> patients, Field field, Stage stage,
							  boolean showCallButton, boolean reverseOrder, CallPatientInterface callListener) {
		this.context = context;
		this.patients = patients;
		this.stage = stage;
		this.showCallButton = showCallButton;
		this.callListener = callListener;
		// The list passed in is kept in its given order here; it is first sorted on addPatient or
		// updatePatient.
		setField(field, reverseOrder);
		// Stable IDs come from getItemId, which returns the patient ID, so IDs must be unique
		// within the list.
		setHasStableIds(true);
	}

	/**
	 * Adds one coloured cell to the holder's mini calendar; codes are appended left to right, so
	 * calls must go from oldest day to newest.
	 */
	private void addMiniCalendarDay(ViewHolder holder, char adherenceCode) {
		View miniCalendarCell = LayoutInflater.from(context).inflate(R.layout.item_mini_calendar_exclamation, null);
		// Unvalidated and repeat-received days are coloured as received, and their exclamation
		// mark is shown to set them apart.
		if (AdherenceCode.UNVALIDATED.getCode() == adherenceCode ||
				AdherenceCode.TFN_REPEAT_RECEIVED.getCode() == adherenceCode) {
			adherenceCode = AdherenceCode.RECEIVED.getCode();
			miniCalendarCell.findViewById(R.id.exclamation).setVisibility(View.VISIBLE);
		}
		// The unsure repeat code maps to the unsure received colour in the same way; the two
		// checks do not overlap because the first rewrites the code to RECEIVED.
		if (AdherenceCode.TFN_REPEAT_RECEIVED_UNSURE.getCode() == adherenceCode) {
			adherenceCode = AdherenceCode.RECEIVED_UNSURE.getCode();
			miniCalendarCell.findViewById(R.id.exclamation).setVisibility(View.VISIBLE);
		}
		Drawable drawable = holder.colors.getAdherenceColor(AdherenceCode.fromChar(adherenceCode));
		miniCalendarCell.setBackground(drawable);
		holder.miniCalendar.addView(miniCalendarCell);
	}

	/**
	 * Each constant bundles four lambdas: a header label, a comparator, the row subtext for one
	 * patient, and a summary over the list. Most comparators compare p2 to p1, so the plain
	 * comparator already puts larger values first; reverse order flips that.
	 */
	public enum Field {
		/**
		 * Subtracting IDs gives descending order: IDs 3 and 7 compare as 7 minus 3, which is 4, so
		 * 7 comes before 3.
		 */
		PATIENT_ID(
				context -> "Patient ID",
				(p1, p2) -> p2.getId() - p1.getId(),
				p -> String.format("Patient ID: %d", p.getId()),
				p -> String.format("No. of Patients: %d", p.size())),
		/**
		 * Null Nikshay IDs are compared as empty strings, so they fall after every non-empty ID in
		 * this descending order.
		 */
		NIKSHAY_ID(
				context -> "Nikshay ID",
				(p1, p2) -> StringUtil
						.nullToEmpty(p2.getNikshayId())
						.compareToIgnoreCase(StringUtil.nullToEmpty(p1.getNikshayId())),
				p -> String.format("Nikshay ID: %s", StringUtil.nullToEmpty(p.getNikshayId())),
				p -> String.format("No. of Patients: %d", p.size())),
		/**
		 * The subtext shows Private only for the type IndiaTbPrivate, ignoring case, and Public
		 * for any other value.
		 */
		PATIENT_TYPE(
				context -> "Sector",
				(p1, p2) -> p2.getTypeOfPatient().compareToIgnoreCase(p1.getTypeOfPatient()),
				p -> String.format("Sector: %s", p.getTypeOfPatient().equalsIgnoreCase("IndiaTbPrivate") ?
						"Private" : "Public"),
				p -> String.format("No. of Patients: %d", p.size())),
        /**
         * A null monitoring method is compared and shown as an empty string.
         */
        ADHERENCE_TECH(
                context -> "Adherence Tech",
                (p1, p2) -> StringUtil.nullToEmpty(p2.getMonitoringMethod())
                        .compareToIgnoreCase(StringUtil.nullToEmpty(p1.getMonitoringMethod())),
                p -> String.format("Patient Adherence Tech: %s", StringUtil.nullToEmpty(p.getMonitoringMethod())),
                p -> String.format("No. of Patients: %d", p.size())),
		/**
		 * Sorts by name, but the subtext shows the patient ID, since the row title already holds
		 * the name.
		 */
		NAME(
				context -> "Name",
				(p1, p2) -> p2.getName().compareToIgnoreCase(p1.getName()),
				p -> String.format("Patient ID: %d", p.getId()),
				p -> String.format("No. of Patients: %d", p.size())),
		/**
		 * Unlike most fields this comparator is ascending, so the oldest last dosage comes first.
		 */
		LAST_DOSAGE(
				context -> "Last Dosage",
				(p1, p2) -> {
					// A missing last dosage counts as the current time, which puts it after every
					// past dosage.
					Date date1 = p1.getLastDosage() == null ? new Date() : p1.getLastDosage();
					Date date2 = p2.getLastDosage() == null ? new Date() : p2.getLastDosage();
					return date1.compareTo(date2);
				},
				p -> {
					try {
						// The Joda Interval constructor throws when the last dosage is later than
						// now, and a null last dosage throws on getTime; both reach the catch
						// below.
						Interval interval = new Interval(p.getLastDosage().getTime(), System.currentTimeMillis());
						// Picks the largest unit that is at least one: 90 minutes is one whole
						// hour and less than a day, so it reads "1 hour ago"; 50 hours reads "2
						// days ago".
						if (Hours.hoursIn(interval).isLessThan(Hours.ONE)) {
							int minutes = Minutes.minutesIn(interval).getMinutes();
							return String.format("Last Dosage: %d minute%s ago", minutes, minutes == 1 ? "" : "s");
						} else if (Days.daysIn(interval).isLessThan(Days.ONE)) {
							int hours = Hours.hoursIn(interval).getHours();
							return String.format("Last Dosage: %d hour%s ago", hours, hours == 1 ? "" : "s");
						} else {
							int days = Days.daysIn(interval).getDays();
							return String.format("Last Dosage: %d day%s ago", days, days == 1 ? "" : "s");
						}
					} catch (Exception e) {
						// A null date gives N/A, and a future date is shown by its raw toString
						// text.
						return p.getLastDosage() == null ? "Last Dosage: " + "N/A" : p.getLastDosage().toString();
					}
				},
				p -> {
					// The share of patients called today, as a percentage of the list size.
					int calledToday = Util.countMatching(p, Patient::calledToday);
					return String.format("%% Called Today: %s",
							StringUtil.formatPercent(((double) calledToday) * 100.0 / p.size()));
				}),
		TREATMENT_OUTCOME(
				context -> "Treatment Outcome",
				(p1, p2) -> p2.getTreatmentOutcome().compareTo(p1.getTreatmentOutcome()),
				p -> "Outcome: " + p.getTreatmentOutcomeReadable(),
				p -> String.format("No. of Patients: %d", p.size())),
		/**
		 * Ascending, so the patient with the lowest 30-day call and manual adherence is listed
		 * first.
		 */
		ADHERENCE_30(
				context -> "Last 30 Days Adherence",
				(p1, p2) -> Double.compare(p1.getLastDaysAdherenceData(30).getAverageCallAndManualAdherence(),
						p2.getLastDaysAdherenceData(30).getAverageCallAndManualAdherence()),
				p -> {
					AdherenceData adherenceData = p.getLastDaysAdherenceData(30);
					// The percentage shown is the missed share, truncated: an average adherence of
					// 0.75 gives 100 times 0.25, shown as 25%.
					return String.format("Last 30 days: Missed %d of %d doses (%d%%)",
							adherenceData.getMissedDoses(), adherenceData.getTotalDoses(),
							(int) (100 * (1 - adherenceData.getAverageCallAndManualAdherence())));
				},
				p -> {
					// Counts patients whose 30-day average is strictly above 0.70, so exactly 0.70
					// is not counted.
					int above70 = Util.countMatching(p, p1 -> p1.getLastDaysAdherenceData(30).getAverageCallAndManualAdherence() > 0.70);
					return String.format("%% 30-Day Adherence above 70%%: %s",
							StringUtil.formatPercent(((double) above70) * 100.0 / p.size()));
				}),
		ADHERENCE_7(
				context -> "Last 7 Days Adherence",
				(p1, p2) -> Double.compare(p1.getLastDaysAdherenceData(7).getAverageCallAndManualAdherence(),
						p2.getLastDaysAdherenceData(7).getAverageCallAndManualAdherence()),
				p -> {
					AdherenceData adherenceData = p.getLastDaysAdherenceData(7);
					return String.format("Last 7 days: Missed %d of %d doses (%d%%)",
							adherenceData.getMissedDoses(), adherenceData.getTotalDoses(),
							(int) (100 * (1 - adherenceData.getAverageCallAndManualAdherence())));
				},
				p -> {
					int above70 = Util.countMatching(p, p1 -> p1.getLastDaysAdherenceData(7).getAverageCallAndManualAdherence() > 0.70);
					return String.format("%% 7-Day Adherence above 70%%: %s",
							StringUtil.formatPercent(((double) above70) * 100.0 / p.size()));
				}),
		ENROLLMENT_DATE(
				context -> "Enrollment Date",
				// No enrollment date sorts as the earliest date, as its display shows 1 Jan 1900.
				(p1, p2) -> Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(p2.getEnrollmentDate(), p1.getEnrollmentDate()),
				p -> String.format("Enrollment Date: %s", p.getEnrollmentDate() == null ? "1 Jan 1900" :
						DATE_FORMAT.format(p.getEnrollmentDate())),
				p -> {
					// isAfter is strict, so a patient enrolled exactly 30 days ago is not counted, nor
					// one with no enrollment date.
					LocalDate dateThreshold = new LocalDate().minusDays(30);
					int countLast30 = Util.countMatching(p, p1 -> p1.getEnrollmentDate() != null
							&& new LocalDate(p1.getEnrollmentDate()).isAfter(dateThreshold));
					return String.format("Last 30 days: %d patients enrolled", countLast30);
				}),
		/**
		 * Latest close date first; the summary counts closes strictly after the date 30 days
		 * before today.
		 */
		END_DATE(
				context -> "Close Date",
				(p1, p2) -> p2.getEndDate().compareTo(p1.getEndDate()),
				p -> String.format("Close Date: %s", DATE_FORMAT.format(p.getEndDate())),
				p -> {
					LocalDate dateThreshold = new LocalDate().minusDays(30);
					int countLast30 = Util.countMatching(p, p1 -> new LocalDate(p1.getEndDate())
							.isAfter(dateThreshold));
					return String.format("Last 30 days: %d patients closed", countLast30);
				}),
		/**
		 * Boolean.compare orders false before true, so patients whose end date has not passed come
		 * first.
		 */
		END_DATE_PASSED(
				context -> "End Date Passed",
				(p1, p2) -> Boolean.compare(p1.isEndDatePassed(), p2.isEndDatePassed()),
				p -> String.format("End Date: %s", p.isEndDatePassed() ? "Passed" : "Not passed"),
				p -> String.format(
						"%d patients with end date passed",
						Util.countMatching(p, Patient::isEndDatePassed)
				)),
		/**
		 * Ascending by end date, the opposite of END_DATE, so the longest overdue patient comes
		 * first.
		 */
		DAYS_PAST_END_DATE(
				context -> "Days Past End Date",
				(p1, p2) -> p1.getEndDate().compareTo(p2.getEndDate()),
				p -> {
					// Days.daysBetween counts whole days from the end date to today; an end date
					// in the future gives a negative count.
					LocalDate endDate = new LocalDate(p.getEndDate());
					return String.format("End date was %d days ago",
							Days.daysBetween(endDate, new LocalDate()).getDays());
				},
				p -> String.format(
						"%d patients with end date passed",
						Util.countMatching(p, Patient::isEndDatePassed)
				)),
		/**
		 * Latest registration first; the summary counts registrations strictly after the date 30
		 * days before today.
		 */
		REGISTRATION_DATE(
				context -> "Registration Date",
				(p1, p2) -> p2.getRegistrationDate().compareTo(p1.getRegistrationDate()),
				p -> String.format("Registration Date: %s", DATE_FORMAT.format(p.getRegistrationDate())),
				p -> {
					LocalDate dateThreshold = new LocalDate().minusDays(30);
					int countLast30 = Util.countMatching(p, p1 -> new LocalDate(p1.getRegistrationDate())
							.isAfter(dateThreshold));
					return String.format("Last 30 days: %d patients registered", countLast30);
				}),
		IMEI(
				context -> "IMEI",
				(p1, p2) -> p2.getImei().compareToIgnoreCase(p1.getImei()),
				p -> String.format("IMEI: %s", p.getImei()),
				p -> String.format("No. of Patients: %d", p.size())),
		/**
		 * Battery values are stored as strings and parsed on every comparison, highest first; a
		 * value that does not parse makes Double.parseDouble throw NumberFormatException.
		 */
		MERM_BATTERY_PERCENTAGE(
				context -> "Merm Battery Percentage",
				(p1, p2) -> Double.compare(Double.parseDouble(p2.getMermBatteryPercentage()),
						Double.parseDouble(p1.getMermBatteryPercentage())),
				p -> String.format("Merm Battery Percentage: %s", p.getMermBatteryPercentage()),
				p -> String.format("No. of Patients: %d", p.size())),
        /**
         * Reads the tBTreatmentStartDate field directly and sorts the latest start first.
         */
        TbTreatmentStartDate(
                context -> "Tb Treatment Start Date",
                (p1, p2) -> p2.tBTreatmentStartDate.compareTo(p1.tBTreatmentStartDate),
                p -> String.format("Tb Treatment Start Date: %s", DATE_FORMAT.format(p.tBTreatmentStartDate)),
                p -> String.format("No. of Patients: %d", p.size()));


		private Comparator<Patient> comparator;
		/**
		 * Every constant ignores the Context argument and returns a fixed label.
		 */
		public Function<Context, String> displayName;
		private Function<Patient, String> fieldFunc;
		private Function<List<Patient>, String> summaryFunc;

		Field(Function<Context, String> displayName,
			  Comparator<Patient> comparator,
			  Function<Patient, String> fieldFunc,
			  Function<List<Patient>, String> summaryFunc) {
			this.displayName = displayName;
			this.comparator = comparator;
			this.fieldFunc = fieldFunc;
			this.summaryFunc = summaryFunc;
		}

		public Comparator<Patient> getComparator() {
			return comparator;
		}

		public Function<Context, String> getDisplayName() {
			return displayName;
		}

		/**
		 * Declared to throw Throwable because the RxJava Function.apply it calls is declared that
		 * way.
		 */
		String getDisplayValue(Patient patient) throws Throwable {
			return fieldFunc.apply(patient);
		}

		public Function<Patient, String> getFieldFunc() {
			return fieldFunc;
		}

		public Function<List<Patient>, String> getSummaryFunc() {
			return summaryFunc;
		}
	}

	/**
	 * The new patient's position is only known after sorting, so the index is found by ID in the
	 * sorted list.
	 */
	public void addPatient(Patient patient) {
		patients.add(patient);
		sortPatients();

		// IDs are compared with equals on boxed values, so the first row with the same ID gives
		// the index.
		int indexOf = Stream.of(patients).map(Patient::getId).toList().indexOf(patient.getId());
		notifyItemInserted(indexOf);
	}

	/**
	 * Applies the shared sort field's summary to the current list.
	 */
	public String getSummary() throws Throwable {
		return sortField.getSummaryFunc().apply(patients);
	}

	/**
	 * A missing ID gives index -1, which leaves the list unchanged and sends no notification.
	 */
	public void removePatient(Integer pId) {
		int patientPosition = Stream.of(patients).map(Patient::getId).toList().indexOf(pId);
		if (patientPosition >= 0) {
			patients.remove(patientPosition);
			notifyItemRemoved(patientPosition);
		}
	}

	/**
	 * Keeps the list to patients in this adapter's stage: a matching patient is replaced or
	 * appended and the list re-sorted, while one that left the stage is removed.
	 */
	public void updatePatient(Patient patient) {
		int patientPos = Stream.of(patients).map(Patient::getId).toList().indexOf(patient.getId());
		if (patientPos >=0) {
			if (patient.getStage() == stage) {
				patients.set(patientPos, patient);
				notifyItemChanged(patientPos);
				sortPatients();
			} else {
				patients.remove(patientPos);
				notifyItemRemoved(patientPos);
			}
		} else {
			// A patient not yet listed is appended at the end before sorting moves it into place.
			if (patient.getStage() == stage) {
				patients.add(patient);
				notifyItemInserted(patients.size() - 1);
				sortPatients();
			}
		}
	}

	/**
	 * Negates the shared field's comparator; it is static so it can be passed as a method
	 * reference in sortPatients.
	 */
	private static int compareDescending(Patient p1, Patient p2) {
		return -sortField.getComparator().compare(p1, p2);
	}

	/**
	 * Builds a new sorted list and assigns it to patients, so any list passed in by a caller is
	 * not the one held afterwards.
	 */
	private void sortPatients() {
		patients = Stream.of(patients)
				.sorted(reverseOrder ? PatientListAdapter::compareDescending : sortField.getComparator())
				.toList();
	}

	/**
	 * IDs in the current display order, handed to the activity so its pager follows the same
	 * order.
	 */
	private ArrayList<Integer> getPatientIds() {
		return (ArrayList<Integer>) Stream.of(patients).map(Patient::getId).toList();
	}

	@Override
	public PatientListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.item_patient_list, parent, false);

		return new PatientListAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PatientListAdapter.ViewHolder holder, int position) {
		// Any Throwable from the field's subtext lambda is caught and rethrown below without being
		// wrapped.
		try {
			Patient patient = patients.get(position);
			holder.nameText.setText(patient.getName());
			holder.subtextView.setText(sortField.getDisplayValue(patient));
			holder.callButton.setVisibility(showCallButton ? View.VISIBLE : View.GONE);
			holder.previewIcon.setVisibility(showCallButton ? View.GONE : View.VISIBLE);
			// Listeners are set on every bind because holders are recycled and must point to the
			// patient now shown.
			holder.callButton.setOnClickListener(v -> onCallButtonClick(patient, v));
			holder.previewIcon.setOnClickListener(v -> onPreviewIconClick(patient, v));
			holder.itemView.setBackgroundColor(Color.TRANSPARENT);
			holder.itemView.setOnClickListener(v -> openPatientDetails(patient, v));
			// Recycled holders still hold the previous patient's cells, so they are cleared and
			// the calendar hidden before it may be rebuilt.
			holder.miniCalendar.removeAllViews();
			holder.miniCalendarContainer.setVisibility(View.GONE);
			// The context must be a PatientListActivity, or this cast throws ClassCastException.
			if (((PatientListActivity) context).isFilterApplied()) {
				holder.miniCalendarContainer.setVisibility(View.VISIBLE);
				String last14DaysAdherence = StringUtil.formatAdherence(StringUtil.limitAdherence(patient.getAdherenceString(), 14));
				// With no adherence data the calendar stays hidden and the rest of the binding is
				// skipped.
				if (StringUtil.isBlank(last14DaysAdherence)) {
					holder.miniCalendarContainer.setVisibility(View.GONE);
					return;
				}
				// The total is the number of days with data, up to 14.
				holder.totalAdherenceText.setText(String.valueOf(last14DaysAdherence.length()));
				// Pads the calendar with quiet cells on the left so it always has 14: ten days of
				// data gives four quiet cells and then ten coloured ones.
				for (int i = 0; i < 14 - last14DaysAdherence.length(); i++) {
					addMiniCalendarDay(holder, AdherenceCode.QUIET.getCode());
				}
				{
					int dosesTaken = 0;
					for (int i = 0; i < last14DaysAdherence.length(); i++) {
						addMiniCalendarDay(holder, last14DaysAdherence.charAt(i));
						// Only codes that Util.isCalledAdherenceCode accepts count toward doses
						// taken; the count is shown after each day, so the last iteration leaves
						// the final total.
						if (Util.isCalledAdherenceCode(last14DaysAdherence.charAt(i))) {
							dosesTaken++;
						}
						holder.doseTakenText.setText(String.valueOf(dosesTaken));
					}
				}
			}
		} catch (Throwable e) {
			// Throws the original throwable unchanged; the throw statement satisfies the compiler
			// even though sneakyThrow never returns.
			throw sneakyThrow(e);
		}
	}

	private void onCallButtonClick(Patient patient, View view) {
		if (callListener != null) {
			callListener.callPatient(patient);
		}
	}

	/**
	 * The preview icon opens the activity's pager over all listed patients, starting at this one.
	 */
	private void onPreviewIconClick(Patient patient, View view) {
		openPatientPager(patient.getId());
	}

	private void openPatientPager(int patientId) {
		((PatientListActivity)context).showPatientDetails(patientId, getPatientIds());
	}

	/**
	 * Tapping the row opens the details activity for this patient alone.
	 */
	private void openPatientDetails(Patient patient, View view) {
		context.startActivity(PatientDetailsActivity.createIntent(context, patient.getId()));
	}

	@Override
	public int getItemCount() {
		return patients.size();
	}

	/**
	 * Only stores the field and direction; the list is not re-sorted until the next add or update.
	 */
	public void setField(Field field, boolean reverse) {
		sortField = field;
		reverseOrder = reverse;
	}

	/**
	 * Replaces the list as given, without sorting it.
	 */
	public void setPatients(List<Patient> patients) {
		this.patients = patients;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return patients.get(position).getId();
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and generic erasure removes the cast
		// at runtime, so a checked exception passes through unchecked.
		throw (T) thrown;
	}

	/**
	 * An inner class, so it can read the adapter's context to build its own Colors helper.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		TextView subtextView;
		IconButton callButton;
		LinearLayout miniCalendar;
		Colors colors;
		TextView doseTakenText;
		TextView totalAdherenceText;
		LinearLayout miniCalendarContainer;
		ImageView previewIcon;

		ViewHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.patient_name);
			subtextView = itemView.findViewById(R.id.subtext);
			callButton = itemView.findViewById(R.id.call_button);
			miniCalendar = itemView.findViewById(R.id.mini_calender);
			// Each holder gets its own Colors instance, which addMiniCalendarDay uses to look up
			// cell backgrounds.
			colors = new Colors(context);
			doseTakenText = itemView.findViewById(R.id.dose_taken);
			totalAdherenceText = itemView.findViewById(R.id.total_adherence);
			miniCalendarContainer = itemView.findViewById(R.id.mini_calender_container);
			previewIcon = itemView.findViewById(R.id.img_preview_icon);
		}
	}
}
