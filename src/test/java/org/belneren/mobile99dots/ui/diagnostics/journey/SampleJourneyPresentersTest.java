/*
 * Drives the sample search and sample reject presenters against a stub DataManager and stub views,
 * checking what each presenter sends and which view callbacks fire. The stub records each request
 * into sent and answers with whatever answer last stored in reply. The view stubs append short
 * labels to calls, so every test asserts on both lists in order. Io-scheduler work runs inline on
 * the test thread, and idling the main looper lets anything posted there run before the
 * assertions. RxJavaPlugins is reset after each test so the override does not carry over.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.BasicRestResponse;
import org.belneren.mobile99dots.models.DiagnosticsSampleUpdateBody;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivityView;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivityPresenter;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivityView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Searching a sample (by id or QR code) and rejecting it: what is sent, and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleJourneyPresentersTest {

    /**
     * Labels the stub views append, in call order. Tests clear it between phases.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * For a search this holds a "type sampleId qrCode" string; for a status update it holds the
     * body object itself.
     */
    private final List<Object> sent = new ArrayList<>();
    /**
     * This single reply serves both stubbed calls. It stays null in phases where the test expects
     * the presenter not to call the DataManager at all.
     */
    private Observable<?> reply;

    /** A DataManager that records what the presenters send and answers with {@link #reply}. */
    private final DataManager dataManager = new DataManager(null, null, null, null, null, null, null, null, null, null, null, null, null) {
        // The unchecked cast lets one reply field serve both methods. A test must store a response
        // of the type the method declares, or the mismatch only surfaces as a ClassCastException
        // when the item is used.
        @SuppressWarnings("unchecked")
        @Override
        public Observable<RestResponse<JsonObject>> getDiagnosticsSample(String type, Long sampleId, String qrCode) {
            // Concatenation turns a null id or code into the text "null", which is what the
            // expected strings match.
            sent.add(type + " " + sampleId + " " + qrCode);
            return (Observable<RestResponse<JsonObject>>) reply;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Observable<BasicRestResponse> updateDiagnosticSampleStatus(DiagnosticsSampleUpdateBody body) {
            sent.add(body);
            return (Observable<BasicRestResponse>) reply;
        }
    };

    @Before
    public void runRequestsInline() {
        // Every Schedulers.io() lookup now returns trampoline, so work subscribed on io runs
        // immediately on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private static <T> T json(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    private void answer(Object response) {
        // Observable.just emits this one response and then completes.
        reply = Observable.just(response);
    }

    private SearchSampleActivityPresenter searchPresenter() {
        SearchSampleActivityPresenter presenter = new SearchSampleActivityPresenter(dataManager);
        // The search screen is attached with null arguments, and each view callback only records
        // its label.
        presenter.attach(null, new SearchSampleActivityView() {
            public void showSearchHint() { calls.add("hint"); }
            public void showSampleNotFound() { calls.add("not found"); }
            public void navigateToDetail() { calls.add("detail"); }
            public void showInvalidSampleId() { calls.add("invalid id"); }
            public void showInvalidQrCode() { calls.add("invalid qr"); }
        });
        return presenter;
    }

    @Test
    public void searchBySampleIdOpensTheFoundSample() {
        SearchSampleActivityPresenter presenter = searchPresenter();
        answer(json("{\"success\":true,\"data\":{\"SampleId\":12}}", new TypeToken<RestResponse<JsonObject>>() {}));
        // A stale QR code is set before the id search. The expected request "sampleId 12 null"
        // shows that an id search sends only the id.
        presenter.setQrCode("old code");
        presenter.setSampleId(12L);
        presenter.searchBySampleId();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("sampleId 12 null"), sent);
        assertEquals(Arrays.asList("detail"), calls);
        // The value 12 comes from the data object in the JSON reply, which the presenter is
        // expected to keep as the sample details.
        assertEquals(12, presenter.getSampleDetails().get("SampleId").getAsInt());
    }

    @Test
    public void aSearchWithoutCriterionSendsNothingAndMissesAreReportedByKind() {
        SearchSampleActivityPresenter presenter = searchPresenter();
        // With neither an id nor a code set, both searches are expected to report invalid input
        // and send nothing, which is why reply can stay null here.
        presenter.searchBySampleId();
        presenter.searchByQrCode();
        assertEquals(Arrays.asList("invalid id", "invalid qr"), calls);
        assertEquals(0, sent.size());

        calls.clear();
        // A reply with success false is expected to report "not found" for the id search but show
        // the hint for the QR search, and to leave the sample details null.
        answer(json("{\"success\":false}", new TypeToken<RestResponse<JsonObject>>() {}));
        presenter.setSampleId(5L);
        presenter.searchBySampleId();
        shadowOf(Looper.getMainLooper()).idle();
        presenter.setQrCode("QR-1");
        presenter.searchByQrCode();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("sampleId 5 null", "qrCode null QR-1"), sent);
        assertEquals(Arrays.asList("not found", "hint"), calls);
        assertNull(presenter.getSampleDetails());
    }

    private SampleRejectActivityPresenter rejectPresenter() {
        SampleRejectActivityPresenter presenter = new SampleRejectActivityPresenter(dataManager);
        Bundle args = new Bundle();
        // The sample JSON reaches the reject presenter under the detail screen's extra key. Its
        // SampleId of 31 reappears in the body that is sent.
        args.putString(SampleDetailActivity.Companion.getExtraKey(), "{\"SampleId\":31}");
        presenter.attach(args, new SampleRejectActivityView() {
            public void setOtherReasonVisible(boolean visible) { calls.add("other " + visible); }
            public void showOtherReasonError() { calls.add("other reason missing"); }
            public void showError() { calls.add("error"); }
            public void onRejectSuccess() { calls.add("rejected"); }
        });
        // Index 1 is "Other", the reason that shows the free-text field and requires it to be
        // filled in.
        presenter.setReasons(new ArrayList<>(Arrays.asList("Sample leaked", "Other")));
        return presenter;
    }

    @Test
    public void anOtherReasonNeedsItsTextAndIsSentWithIt() {
        SampleRejectActivityPresenter presenter = rejectPresenter();
        // Submitting with no reason selected is expected to report an error. Selecting "Other"
        // shows the text field, and submitting again with no text reports it missing; neither
        // submit sends anything.
        presenter.submitReject();
        presenter.selectReason(1);
        presenter.submitReject();
        assertEquals(Arrays.asList("error", "other true", "other reason missing"), calls);
        assertEquals(0, sent.size());

        calls.clear();
        answer(new BasicRestResponse(true, null, null));
        presenter.setOtherReason("tube broken");
        presenter.submitReject();
        shadowOf(Looper.getMainLooper()).idle();
        // assertEquals relies on DiagnosticsSampleUpdateBody's equals. The expected body carries
        // id 31 from the args, reason "Other" and the typed text.
        assertEquals(Arrays.asList(new DiagnosticsSampleUpdateBody("reject", null, 31, "Manual", "Other", "tube broken")), sent);
        assertEquals(Arrays.asList("rejected"), calls);
    }
}
