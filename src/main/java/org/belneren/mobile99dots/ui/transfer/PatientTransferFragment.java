/*
 * Lists patient transfers and lets the user choose actions on them, in one of two modes set by the
 * REQUEST_TRANSFER_IN argument. In list mode, rows come page by page from
 * PatientTransferHelper.getPagedTransfers, using a filter built from the tab and the transfer
 * type. Further pages load when the user scrolls to the end. Each row's spinner choice is held in
 * pendingUpdates until performActions sends them together, after which reloadTransfers starts
 * again from page one. In request mode, the rows arrive in the arguments, each row has a single
 * action button, and a confirmed comment sends its action at once. The host activity must
 * implement UpdateActionCount, which receives the pending count after each change.
 */
package org.belneren.mobile99dots.ui.transfer;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.iconify.widget.IconButton;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Pagination;
import org.belneren.mobile99dots.models.PaginationData;
import org.belneren.mobile99dots.models.PatientTransferFilter;
import org.belneren.mobile99dots.models.TransferInOutObject;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.ManagePermissions;
import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * onAttach runs before onViewCreated, so updateActionCount is set before any row binding or reload
 * can report a pending count.
 */
public class PatientTransferFragment extends BaseFragment {

    /**
     * Injected in onViewCreated through getInjectionComponent, so these are null until the view is
     * created.
     */
    @Inject
    PatientTransferHelper transferHelper;
    @Inject
    UserManager userManager;

    @BindView(R.id.patient_transfer_recyclerview)
    RecyclerView patientTransferRecyclerview;
    @BindView(R.id.pb_patient_transfer)
    ProgressBar progress;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sent with each storage permission request and compared in onRequestPermissionsResult to pick
     * out this fragment's answer.
     */
    public int permissionRequestCode = 122;
    /**
     * Read from the TAB_MODE argument and passed to the filter as the pending type.
     */
    private String tabMode;
    private List<TransferInOutObject.TransferList> transferList;
    private PatientTransferAdapter adapter;
    /**
     * Rebuilt on each list-mode bind, so it holds the last bound row's options. Each spinner keeps
     * the list that was passed to it when its row was bound.
     */
    private List<String> actionOptions;
    private String transferType;
    /**
     * One entry per transfer, keyed by the transfer ID string, so choosing again for the same
     * transfer replaces its entry. Because it is a TreeMap, performActions sends the values in
     * string key order, for example "10" before "9".
     */
    private TreeMap<String, TransferInOutObject.UpdateTransferPatient> pendingUpdates;
    /**
     * Set by onPrintRequested and read by createTransferPdf. That may run later, from the
     * permission callback, so it must stay set while the permission prompt is open.
     */
    private TransferInOutObject.TransferList selectedTransfer;
    /**
     * Together with patientId, used only as the query for fetchTransferInOut in request mode.
     */
    private String phoneNumber;
    /**
     * The attached context, cast in onAttach. It receives pendingUpdates.size() after every add,
     * remove or reset.
     */
    private UpdateActionCount updateActionCount;
    /**
     * Chooses between request mode and list mode. It affects loading, refreshing, row layout and
     * how actions are sent.
     */
    private boolean requestTransferIn;
    LinearLayoutManager layoutManager;
    /**
     * Set on a touch scroll and cleared when a next page is requested, so one drag can trigger at
     * most one page request.
     */
    private boolean userScrolled = false;
    /**
     * These hold the values assigned in onScrolled, not what their names suggest: child count,
     * item count and first visible position.
     */
    private int firstVisibleItem, visibleItemCount, lastVisibleItem = 0;
    /**
     * Null until the first page response arrives. It is replaced on each page, and it supplies the
     * total count and current page that decide whether, and which, page to load next.
     */
    private Pagination pagination;
    private PatientTransferFilter transferFilter;
    private String patientId;

    /**
     * List-mode entry point: no preloaded list, and "0" for the phone number and patient ID, which
     * list mode never reads.
     */
    public static PatientTransferFragment newInstance(String tabMode, String transferType) {
        return newInstance(tabMode, transferType, null, false, "0", "0");
    }

    /**
     * The bundle keys must match the ones onViewCreated reads. The list is wrapped with Parceler,
     * and the request-mode path unwraps it.
     */
    public static PatientTransferFragment newInstance(String tabMode, String transferType,
                                                      List<TransferInOutObject.TransferList> transferList,
                                                      boolean requestTransferIn, String phoneNumber,
                                                      String patientId) {
        PatientTransferFragment patientTransferFragment = new PatientTransferFragment();
        Bundle args = new Bundle();
        args.putString("TAB_MODE", tabMode);
        args.putBoolean("REQUEST_TRANSFER_IN", requestTransferIn);
        args.putString("TRANSFER_TYPE", transferType);
        args.putParcelable("TRANSFER_LIST", Parcels.wrap(transferList));
        args.putString("PHONE_NUMBER", phoneNumber);
        args.putString("PATIENT_ID", patientId);
        patientTransferFragment.setArguments(args);
        return patientTransferFragment;
    }

    /**
     * Needs tabMode and transferType to be read from the arguments first. fetchPagedTransfers and
     * the scroll listener later change only the current page.
     */
    private void initFilter() {
        transferFilter = new PatientTransferFilter();
        transferFilter.setTransferType(transferType);
        transferFilter.setPendingType(tabMode);
    }

    /**
     * The adapter gets the transferList object itself, so the in-place clear, addAll and notify
     * calls elsewhere are what update the rows.
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        patientTransferRecyclerview.setLayoutManager(layoutManager);
        adapter = new PatientTransferAdapter(getContext(), transferList);
        patientTransferRecyclerview.setAdapter(adapter);
    }


    private void setupSwipeRefresh() {
        // Only attached in list mode. In request mode the layout is disabled instead.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Only attached in list mode, which is the mode with paging.
     */
    private void setupScrollListener() {
        patientTransferRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With 20 items, 6 rendered children and first visible position 14, the sum 6 + 14
                // equals the 20 items. That means the last item is on screen, so the next page is
                // considered.
                firstVisibleItem = layoutManager.getChildCount();
                lastVisibleItem = layoutManager.getItemCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                if (userScrolled && (firstVisibleItem + visibleItemCount == lastVisibleItem)) {
                    // More items remain on the server. For example, a total of 45 with 40 loaded
                    // asks for one more page, while 40 of 40 stops.
                    if (pagination.getTotalCount() > transferList.size()) {
                        userScrolled = false;
                        // The next page number comes from the server's last reported page, not
                        // from the filter. A failed request therefore retries the same page on the
                        // next drag.
                        transferFilter.setCurrentPage(pagination.getCurrentPage() + 1);
                        fetchPagedTransfers();
                    }
                }

            }
        });
    }

    /**
     * The subscription is kept in pendingDisposable, a field of BaseFragment. Results are appended
     * by onTransfersPageLoaded.
     */
    private void fetchPagedTransfers() {
        showProgress(true);
        pendingDisposable = transferHelper.getPagedTransfers(transferFilter)
                .subscribe(this::onTransfersPageLoaded, this::onTransfersPageError);
    }

    /**
     * Hides the swipe indicator at once. The progress bar shown by fetchPagedTransfers marks the
     * reload instead.
     */
    private void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        reloadTransfers();
    }

    /**
     * Only hides the progress bar. The list and pagination are left unchanged, so no page is
     * skipped.
     */
    private void onTransfersPageError(Throwable throwable) throws Throwable {
        showProgress(false);
    }

    private void showProgress(boolean flag) {
        if (progress != null) {
            progress.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends rather than replaces. Callers that want a fresh list clear transferList first, as
     * reloadTransfers does.
     */
    private void onTransfersPageLoaded(@NonNull ApiResponse<PaginationData<TransferInOutObject>> response) throws Throwable {
        if (response.isSuccess()) {
            PaginationData<TransferInOutObject> data = response.getData();
            // Replaced before the end-of-list check in onScrolled runs again, so the next page
            // number and the total count stay in step with the server.
            pagination = data.getPagination();
            TransferInOutObject transferInOutObject = data.getDataList();
            transferList.addAll(transferInOutObject.getTransferList());
            // Clearing the recycled pool discards cached row views, and the refresh posted 100 ms
            // later rebinds every row against the enlarged list.
            RecyclerView.RecycledViewPool recycledViewPool = patientTransferRecyclerview.getRecycledViewPool();
            recycledViewPool.clear();
            patientTransferRecyclerview.postDelayed(this::refreshAfterAppend, 100);
            // The empty message appears only when no rows exist after the append. An empty later
            // page leaves earlier rows visible.
            tvNoResult.setVisibility(transferList.size() > 0 ? View.GONE : View.VISIBLE);
            showProgress(false);
        } else {
            // On failure the list and pagination stay as they were. Only a message is shown.
            new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            showProgress(false);
        }
        // Runs after either outcome, so a second delayed refresh is posted even after a successful
        // append.
        RecyclerView.RecycledViewPool recycledViewPool = patientTransferRecyclerview.getRecycledViewPool();
        recycledViewPool.clear();
        patientTransferRecyclerview.postDelayed(this::refreshAfterLoad, 100);
    }

    private void refreshAfterAppend() {
        adapter.notifyDataSetChanged();
    }

    private void refreshAfterLoad() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only when the adapter already exists, which means this is a return to the screen rather than
     * first creation. Rows are rebuilt from fresh views 100 ms later.
     */
    @Override
    public void onResume() {
        if (adapter != null) {

            RecyclerView.RecycledViewPool recycledViewPool = patientTransferRecyclerview.getRecycledViewPool();
            recycledViewPool.clear();
            patientTransferRecyclerview.postDelayed(this::refreshOnResume, 100);
        }
        super.onResume();
    }

    private void refreshOnResume() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Injection must come before the first fetch, which uses transferHelper. initFilter must run
     * before fetchPagedTransfers, which sends the filter. The adapter is created after the fetch
     * starts, and results reach it through posted refreshes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getInjectionComponent().inject(this);

        // The adapter keeps this same list object, and getItemCount() reads it as well. The list is only
        // cleared and refilled in place and must never be reassigned after setupRecycler.
        transferList = new ArrayList<>();
        pendingUpdates = new TreeMap<>();

        // Without arguments, no mode, filter, adapter or loading is set up.
        if (getArguments() != null) {
            tabMode = getArguments().getString("TAB_MODE");
            transferType = getArguments().getString("TRANSFER_TYPE");
            patientId = getArguments().getString("PATIENT_ID");
            phoneNumber = getArguments().getString("PHONE_NUMBER");
            requestTransferIn = getArguments().getBoolean("REQUEST_TRANSFER_IN", false);
            initFilter();

            // Request mode shows only the passed list. Pull-to-refresh is off and no scroll
            // listener is added, so no paging happens.
            if (requestTransferIn) {
                swipeRefreshLayout.setEnabled(false);
                // The list is read only in request mode. The two-argument newInstance, which wraps
                // a null list, always sets requestTransferIn to false.
                List<TransferInOutObject.TransferList> transferLists = Parcels.unwrap(getArguments().getParcelable("TRANSFER_LIST"));
                transferList.addAll(transferLists);
            } else {
                fetchPagedTransfers();
                setupScrollListener();
                setupSwipeRefresh();

            }
            setupRecycler();
        }
    }

    /**
     * On success the sent choices are dropped and the list reloads. On failure pendingUpdates is
     * kept, so the user can send the same choices again.
     */
    private void onActionPerformed(@NonNull ApiResponse<?> response) throws Throwable {
        if (response.isSuccess()) {
            pendingUpdates.clear();
            new EWToast(getContext()).showMessage(getString(R.string.updated_successfully), Toast.LENGTH_SHORT);
            showProgress(false);
            // In list mode this also resets the host's pending count to zero.
            reloadTransfers();
        } else {
            new EWToast(getContext()).showMessage(response.message, Toast.LENGTH_LONG);
            showProgress(false);
        }
    }

    /**
     * Pending choices survive an error, and the row icons still show them.
     */
    private void onActionError(Throwable throwable) throws Throwable {
        new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        showProgress(false);
    }

    /**
     * Sends a copy of all pending updates in key order. The map itself is cleared only after a
     * successful response, in onActionPerformed.
     */
    public void performActions() {
        showProgress(true);
        TransferInOutObject.PerformActionObject param = new TransferInOutObject.PerformActionObject();
        param.setTransferlist(new ArrayList<>(pendingUpdates.values()));
        pendingDisposable = transferHelper.performTransferAction(param)
                .subscribe(this::onActionPerformed, this::onActionError);
    }

    /**
     * PdfDocument exists only from API 19. Older devices get a message instead of a PDF.
     */
    public void onPrintRequested(TransferInOutObject.TransferList transfer) {
        selectedTransfer = transfer;
        if (Build.VERSION.SDK_INT < 19) {
            new EWToast(getContext()).showMessage(getString(R.string.pdf_upgrade_android), Toast.LENGTH_LONG);
        } else {
            // With permission already granted, the PDF is written at once. Otherwise
            // createTransferPdf waits for onRequestPermissionsResult.
            if (ManagePermissions.INSTANCE.hasStoragePermission(requireContext()))
                createTransferPdf();
            else {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored. Only the first
        // result is checked, because exactly one permission is requested.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createTransferPdf();
            } else {
                // A denial that may still be explained gets a dialog whose OK asks again.
                // Otherwise the user is told that the system will not ask again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.permission_required)
                            .setMessage(R.string.permission_write_explanation)
                            .setPositiveButton(R.string._OK, this::onRationaleConfirmed)
                            .setNegativeButton(R.string.cancel, PatientTransferFragment::onRationaleDismissed)
                            .create()
                            .show();
                } else {
                    new EWToast(getContext()).showMessage(getString(R.string.permission_write_dont_ask_again), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Asks again with the same code, so a grant still ends in createTransferPdf.
     */
    private void onRationaleConfirmed(DialogInterface dialog, int which) {
        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Closes the rationale dialog without asking again, so no PDF is written.
     */
    private static void onRationaleDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Draws one A4 page describing selectedTransfer and writes it to the Download folder. It shows
     * a success or failure message.
     */
    public void createTransferPdf() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.drawable.ntep_logo);
        // The logo is forced to 150 by 50 pixels whatever its source proportions, without
        // filtering.
        Bitmap logoScaled = Bitmap.createScaledBitmap(logo, 150, 50, false);
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                .format(new Date());
        final String patientName =  selectedTransfer.getPatientName();
        final String patientId = selectedTransfer.getId();
        // String.valueOf turns the age into text, so a null age would print as "null".
        final String age = String.valueOf(selectedTransfer.getAge());
        final String gender = selectedTransfer.getGender();
        final String address = selectedTransfer.getOldAddress();
        final String patientStatus = selectedTransfer.getStatus();
        final String currentFacility = selectedTransfer.getCurrentFacility();
        final String transferFacility = selectedTransfer.getCurrentRefFacility();
        final String transferId = selectedTransfer.getTransferId();
        final String newAddress = selectedTransfer.getNewAddress();
        // A non-null referral date must have three "/"-separated parts in day/month/year order. Day and
        // month are padded to two digits and reordered month first, so "7/9/yyyy" becomes
        // "09-07-yyyy". A null date prints as "-".
        String dateOfReferral = "-";
        if (selectedTransfer.getDateOfReferral() != null) {
            String startDate[] = selectedTransfer.getDateOfReferral().split("/");
            String startDateMonth = startDate[1].length() == 2 ? startDate[1] : "0" + startDate[1];
            String startDateDay = startDate[0].length() == 2 ? startDate[0] : "0" + startDate[0];
            dateOfReferral = startDateMonth + "-" + startDateDay + "-" + startDate[2];
        }
        final String reasonForTransfer = selectedTransfer.getReasonForReferrAll();
        final String createdBy = selectedTransfer.getUserName();


        PdfDocument pdfDocument = new PdfDocument();
        // 595 by 842 points is A4 portrait. The page number is 1.
        PdfDocument.PageInfo pageInfo =
                new PdfDocument.PageInfo.Builder(595, 842, 1).create();
        PdfDocument.Page myPage = pdfDocument.startPage(pageInfo);
        Canvas canvas = myPage.getCanvas();
        Paint paint = new Paint();
        // The bold Helvetica font comes from the app's assets, and every Text item drawn with this
        // Paint uses it.
        paint.setTypeface(Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.ttf"), Typeface.NORMAL));

        // Positions are in page points measured from the top-left corner. The title texts sit
        // between y 40 and y 60.
        final TransferOutPrintHelper.Header header = new TransferOutPrintHelper.Header();
        header.items.add(new TransferOutPrintHelper.Image(logoScaled, 20, 10));
        header.items.add(new TransferOutPrintHelper.Text("National TB Elimination Program", 190, 40, 15));
        header.items.add(new TransferOutPrintHelper.Text("Date Printed: ", 470, 40));
        header.items.add(new TransferOutPrintHelper.Text(currentDate, 520, 40));
        header.items.add(new TransferOutPrintHelper.Text("Transfer Out Print Summary", 220, 60, 12.5f));


        // y 810 puts the footer near the bottom of the 842-point page. The signature line sits to
        // the right at x 420.
        final TransferOutPrintHelper.Footer footer = new TransferOutPrintHelper.Footer();
        footer.items.add(new TransferOutPrintHelper.Text("This is print out generated from Nikshay", 20, 810));
        footer.items.add(new TransferOutPrintHelper.Text("Signature of the MO with date:__________________", 420, 810));


        final TransferOutPrintHelper.Body body = new TransferOutPrintHelper.Body();
        // The sections start at y 110, below the header's last line at y 60.
        body.startY = 110f;

        final TransferOutPrintHelper.Section patientInfo = new TransferOutPrintHelper.Section();
        patientInfo.title = "Patient Information";
        // Each Pair is a label and a value row. The sections are drawn in the order they are added
        // to body.sections.
        patientInfo.rows.add(new Pair("Patient Name", patientName));
        patientInfo.rows.add(new Pair("Patient ID", patientId));
        patientInfo.rows.add(new Pair("Age", age));
        patientInfo.rows.add(new Pair("Gender", gender));
        patientInfo.rows.add(new Pair("Address", address));
        patientInfo.rows.add(new Pair("Patient Status", patientStatus));


        final TransferOutPrintHelper.Section transferInfo = new TransferOutPrintHelper.Section();
        transferInfo.title = "Transfer Information";
        transferInfo.rows.add(new Pair("Current Facility", currentFacility));
        transferInfo.rows.add(new Pair("Transfer To", transferFacility));
        transferInfo.rows.add(new Pair("Transfer ID", transferId));
        transferInfo.rows.add(new Pair("New Address", newAddress));
        transferInfo.rows.add(new Pair("Date of Referral", dateOfReferral));
        transferInfo.rows.add(new Pair("Reason for Referral", reasonForTransfer));
        transferInfo.rows.add(new Pair("Created By", createdBy));


        body.sections.add(patientInfo);
        body.sections.add(transferInfo);

        final TransferOutPrintHelper.PdfPage page = new TransferOutPrintHelper.PdfPage();
        page.header = header;
        page.body = body;
        page.footer = footer;
        TransferOutPrintHelper.HelperFunctions helperFunctions = TransferOutPrintHelper.HelperFunctions;
        helperFunctions.drawHeaderAndFooter(page, canvas, paint);
        helperFunctions.drawBody(page, canvas, paint);
        // The page must be finished before writeTo, because PdfDocument refuses to write while a
        // page is open.
        pdfDocument.finishPage(myPage);
        // For example, transfer ID 42 gives "Transfer ID - 42.pdf". Printing the same transfer
        // again overwrites that file.
        String fileName = "Transfer ID - " + selectedTransfer.getTransferId() + ".pdf";
        String path = Environment.getExternalStorageDirectory().getPath() + "/Download/" + fileName;
        File file = new File(path);
        // Try-with-resources closes the stream. Any exception while opening or writing shows the
        // failure message instead of the success one.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            pdfDocument.writeTo(outputStream);
            new EWToast(getContext()).showMessage(getString(R.string.pdf_create_success), Toast.LENGTH_LONG);
        } catch (Exception e) {
            new EWToast(getContext()).showMessage(getString(R.string.pdf_create_failure), Toast.LENGTH_LONG);
        }
        // Reached after both outcomes, so the document's resources are released either way.
        pdfDocument.close();
    }

    private void refreshAfterReload() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Request-mode counterpart of onTransfersPageLoaded. It replaces the list instead of
     * appending, so a failed response leaves the list empty.
     */
    private void onTransfersLoaded(@NonNull ApiResponse<TransferInOutObject> response) throws Throwable {
        transferList.clear();
        if (response.isSuccess()) {
            if (response.getData().getTransferList().size() > 0) {
                transferList.addAll(response.getData().getTransferList());
            }

        } else {
            // getString needs the fragment to be attached. A response that arrives after detaching
            // shows no message.
            if (isAdded())
                new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
        showProgress(false);
        RecyclerView.RecycledViewPool recycledViewPool = patientTransferRecyclerview.getRecycledViewPool();
        recycledViewPool.clear();
        patientTransferRecyclerview.postDelayed(this::refreshAfterReload, 100);
    }

    /**
     * Only hides the progress bar. Unlike a failed response, an error leaves the previous rows in
     * place.
     */
    private void onTransfersLoadError(Throwable throwable) throws Throwable {
        showProgress(false);
    }

    /**
     * List mode starts over: the list and pending choices are emptied, the host sees a count of 0,
     * and page 1 is fetched. Request mode asks the server for this patient's transfers again.
     */
    public void reloadTransfers() {
        if (!requestTransferIn) {
            transferList.clear();
            pendingUpdates.clear();
            transferFilter.setCurrentPage(1);
            updateActionCount.updatePendingCount(pendingUpdates.size());
            fetchPagedTransfers();
        } else {
            fetchTransferInOut();
        }
    }

    private void fetchTransferInOut() {
        showProgress(true);
        pendingDisposable = transferHelper.getTransferInOut(patientId, phoneNumber)
                .subscribe(this::onTransfersLoaded,
                        this::onTransfersLoadError);
    }

    /**
     * Request code 1 comes from openTransferInput. The result code is not checked, so the list
     * reloads even when the input screen is cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            reloadTransfers();
        }
    }

    /**
     * The host must implement UpdateActionCount. Any other context fails here with
     * IllegalStateException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            updateActionCount = (UpdateActionCount) context;
        } catch (ClassCastException e) {
            throw new IllegalStateException(getClass().getSimpleName() +
                    " must be attached to an Activity.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_patient_transfer;
    }

    /**
     * Implemented by the host activity, which receives the number of transfers that have a pending
     * action.
     */
    public interface UpdateActionCount {
        void updatePendingCount(int count);
    }

    /**
     * The row is inflated without attaching it, so the caller decides where it goes in the table.
     */
    private View buildDetailRow(@NonNull String category, String info, TableLayout detailsTable) {
        TableRow tr = (TableRow) getLayoutInflater().inflate(R.layout.dbt_details_item,
                detailsTable, false);

        TextView tvCategory = tr.findViewById(R.id.dbt_category);
        TextView tvInfo = tr.findViewById(R.id.dbt_info);
        tvCategory.setText(category);
        tvInfo.setText(info);
        return tr;
    }

    /**
     * Caches the views of one transfer_in_out_cell row. onBindViewHolder refills them each time
     * the row is reused.
     */
    private class PatientTransferHolder extends RecyclerView.ViewHolder {
        TextView transferIdText, patientIdText, nameText, ageText, genderText, viewDetailsText;
        Spinner actionSpinner;
        ImageView selectedIcon;
        TableLayout detailsTable;
        TableRow transferIdRow;
        IconButton actionButton;
        Button printButton;

        public PatientTransferHolder(View itemView) {
            super(itemView);
            transferIdText = itemView.findViewById(R.id.tv_transfer_id);
            patientIdText = itemView.findViewById(R.id.tv_patient_id);
            nameText = itemView.findViewById(R.id.tv_name);
            ageText = itemView.findViewById(R.id.tv_age);
            genderText = itemView.findViewById(R.id.tv_gender);
            actionSpinner = itemView.findViewById(R.id.spinner_action);
            selectedIcon = itemView.findViewById(R.id.img_selected_transfer);
            detailsTable = itemView.findViewById(R.id.tl_transfer_detail);
            LinearLayout patientMainLayout = itemView.findViewById(R.id.patient_transfer_main_layout);
            viewDetailsText = itemView.findViewById(R.id.tv_view_transfer_details);
            transferIdRow = itemView.findViewById(R.id.tr_transfer_id);
            actionButton = itemView.findViewById(R.id.btn_action);
            printButton = itemView.findViewById(R.id.print_transfer_out_summary);
        }
    }

    /**
     * Binds transfers to rows. In list mode it writes into the fragment's pendingUpdates, and in
     * request mode it sends actions through the fragment's helpers.
     */
    public class PatientTransferAdapter extends RecyclerView.Adapter<PatientTransferHolder> {
        private Context context;
        private List<TransferInOutObject.TransferList> transfers;

        PatientTransferAdapter(Context context, List<TransferInOutObject.TransferList> transfers) {
            this.context = context;
            this.transfers = transfers;
        }

        /**
         * The table is emptied first because row views are reused. Without that, details of
         * earlier transfers would pile up. Missing values show as "-", and a line separates each
         * row.
         */
        private void fillDetails(TableLayout theTable, TransferInOutObject.TransferList currrentTransfer) {
            theTable.removeAllViews();
            theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));

            theTable.addView(buildDetailRow("Address", currrentTransfer.getOldAddress() == null ? "-" : currrentTransfer.getOldAddress(), theTable));
            theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));

            theTable.addView(buildDetailRow("Status", currrentTransfer.getStatus() == null ? "-" : currrentTransfer.getStatus(), theTable));
            theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));

            theTable.addView(buildDetailRow("Current Facility", currrentTransfer.getCurrentFacility() == null ? "-" : currrentTransfer.getCurrentFacility(), theTable));


            // Request mode shows Transfer To only when it has text, and then the diagnosis date.
            // List mode always shows the five referral rows.
            if (requestTransferIn) {
                if (!StringUtil.isNullOrEmpty(currrentTransfer.getCurrentRefFacility())) {
                    theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));
                    theTable.addView(buildDetailRow("Transfer To", currrentTransfer.getCurrentRefFacility(), theTable));
                }
                theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));

                theTable.addView(buildDetailRow("Diagnosis Date", currrentTransfer.getDiagnosisDate() != null ? currrentTransfer.getDiagnosisDate() : "-", theTable));
            } else {
                theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));
                theTable.addView(buildDetailRow("Transfer To", currrentTransfer.getCurrentRefFacility() == null ? "-" : currrentTransfer.getCurrentRefFacility(), theTable));


                theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));
                theTable.addView(buildDetailRow("New Address", currrentTransfer.getNewAddress() == null ? "-" : currrentTransfer.getNewAddress(), theTable));


                theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));
                // Shown as the raw server string. Only the PDF reformats this date.
                theTable.addView(buildDetailRow("Date Of Referral", currrentTransfer.getDateOfReferral() == null ? "-" : currrentTransfer.getDateOfReferral(), theTable));

                theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));
                theTable.addView(buildDetailRow("Reason For Referr All", currrentTransfer.getReasonForReferrAll() == null ? "-" : currrentTransfer.getReasonForReferrAll(), theTable));


                theTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, theTable, false));
                theTable.addView(buildDetailRow("Created By", currrentTransfer.getUserName() != null ? currrentTransfer.getUserName() : "-", theTable));
            }

        }

        /**
         * Prints the transfer whose row was clicked, through the permission flow in
         * onPrintRequested.
         */
        private void onTransferClicked(TransferInOutObject.TransferList currentTransfer, View v) {
            onPrintRequested(currentTransfer);
        }

        private void onDetailsClicked(PatientTransferHolder holder, View v) {
            toggleDetails(holder);
        }

        /**
         * listEnabled is captured when the row is bound, so a click uses the state from that bind.
         */
        private void onActionClicked(boolean listEnabled, TransferInOutObject.TransferList currentTransfer, View v) {
            handleTransferAction(listEnabled, currentTransfer);
        }

        @Override
        public void onBindViewHolder(PatientTransferHolder holder, int position) {
            // transfers is the same list object as transferList, which getItemCount reads, so
            // position always falls within this list.
            final TransferInOutObject.TransferList currentTransfer = transfers.get(position);
            holder.patientIdText.setText(currentTransfer.getId());
            holder.nameText.setText(currentTransfer.getPatientName() != null ?
                    currentTransfer.getPatientName() : "-");
            holder.ageText.setText(String.valueOf(currentTransfer.getAge()));
            holder.genderText.setText(currentTransfer.getGender());

            if (requestTransferIn) {
                // Request rows have no transfer ID line. They use one button instead of a spinner.
                holder.transferIdRow.setVisibility(View.GONE);
                bindActionButton(holder, currentTransfer);
            } else {
                holder.transferIdText.setText(currentTransfer.getTransferId());
                actionOptions = TransferInOutObject.createActionsList(currentTransfer.getActions());
                // "NO ACTION" is appended last. bindActionSpinner uses that last index as the
                // default selection.
                actionOptions.add("NO ACTION");
                bindActionSpinner(holder, currentTransfer, actionOptions);
            }

            fillDetails(holder.detailsTable, currentTransfer);

            holder.viewDetailsText.setOnClickListener(v -> onDetailsClicked(holder, v));

            // Print stays available only for list-mode rows whose transfer type is not
            // TRANSFER_IN.
            if (transferType.equals("TRANSFER_IN") || requestTransferIn) {
                holder.printButton.setVisibility(View.GONE);
            }
            holder.printButton.setOnClickListener(v -> onTransferClicked(currentTransfer, v));

        }

        /**
         * Rebuilds the spinner for one row and restores the choice from pendingUpdates, so
         * recycled rows show the right state.
         */
        private void bindActionSpinner(PatientTransferHolder holder,
                                       TransferInOutObject.TransferList currentTransfer,
                                       List<String> actionList) {
            holder.actionSpinner.setVisibility(View.VISIBLE);

            //Set adapter
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_1, actionList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            holder.actionSpinner.setAdapter(adapter);

            //Show the update icon on a transfer if the user
            //has selected an action for it
            if (pendingUpdates.containsKey(currentTransfer.getTransferId()))
                holder.selectedIcon.setVisibility(View.VISIBLE);
            else
                holder.selectedIcon.setVisibility(View.GONE);

            // The listener is attached before setSelection, so choices restored on bind also pass
            // through it.
            holder.actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (actionList.get(position).equals("EDIT_FACILITY")) {
                        // Editing the facility opens the input screen at district level with
                        // mermMode true. It does not add a pending entry, and the reload after the
                        // result refreshes the list.
                        openTransferInput(currentTransfer, Hierarchy.Type.DISTRICT, true, currentTransfer.hierarchyMappingTo);
                    } else if (!actionList.get(position).equals("NO ACTION")) {
                        // Both warnings fire only for "ACCEPT" with their flag set, so both
                        // dialogs may appear, one after the other, before the choice is stored.
                        showMermWarning(currentTransfer.showNoMermWarning, actionList.get(position));
                        showNndotsLiteWarning(currentTransfer.showNoNNDotsLiteWarning,actionList.get(position));
                        handleActionSelected(currentTransfer, actionList.get(position), holder);
                    } else {
                        // Choosing "NO ACTION" withdraws this transfer's pending choice and
                        // updates the host count.
                        pendingUpdates.remove(currentTransfer.getTransferId());
                        updateActionCount.updatePendingCount(pendingUpdates.size());
                        holder.selectedIcon.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // With options ["ACCEPT", "REJECT", "NO ACTION"] and no pending entry, index 2 is
            // selected. A pending "REJECT" restores index 1.
            holder.actionSpinner.setSelection(pendingUpdates.containsKey(currentTransfer.getTransferId()) ?
                    actionList.indexOf(pendingUpdates.get(currentTransfer.getTransferId()).getAction())
                    : actionList.size() - 1);
        }

        /**
         * Enabled only when no outcome is assigned, and either no transfer is in process or the
         * user may cancel it. For example, in process without cancel permission gives a disabled
         * button with the in-process icon.
         */
        private void bindActionButton(PatientTransferHolder holder, TransferInOutObject.TransferList currentTransfer) {
            boolean listEnabled = !currentTransfer.isPatientOutcomeAssigned()
                    && (!currentTransfer.isTransferInProcess() || currentTransfer.isCancelPermission());
            holder.actionButton.setVisibility(View.VISIBLE);
            // The checks run in order: outcome assigned, then in process with cancel, then in
            // process, then the transfer-in icon for a row that is still free.
            holder.actionButton.setText(currentTransfer.isPatientOutcomeAssigned() ?
                    getString(R.string.icon_no_action) : currentTransfer.isTransferInProcess() ?
                    currentTransfer.isCancelPermission() ?
                            getString(R.string.icon_cancel_transfer) :
                            getString(R.string.icon_transfer_in_process) :
                    getString(R.string.icon_transfer_in));

            // The listener is set even on disabled buttons. handleTransferAction ignores clicks
            // when listEnabled is false.
            holder.actionButton.setOnClickListener(v -> onActionClicked(listEnabled, currentTransfer, v));
            holder.actionButton.setBackground(getResources().getDrawable(listEnabled ?
                    R.drawable.round_button : R.drawable.button_disable));
        }

        /**
         * A row that is free starts a transfer request at PHI level from the user's own hierarchy.
         * A row in process, which must have cancel permission to be enabled here, asks for a
         * comment and then sends a CANCEL.
         */
        private void handleTransferAction(boolean listEnabled, TransferInOutObject.TransferList currentTransfer) {
            if (listEnabled) {
                if (!currentTransfer.isTransferInProcess()) {
                    // The row object itself is marked with type "R" before it is handed to
                    // TransferInputActivity.
                    currentTransfer.setTransferType("R");
                    openTransferInput(currentTransfer, Hierarchy.Type.PHI, false, userManager.getUser().getHierarchy().getId());
                } else {
                    TransferInOutObject.UpdateTransferPatient updateTransferPatient = createUpdatePatient(currentTransfer);
                    showCommentDialog(updateTransferPatient, "CANCEL");
                }
            }
        }

        /**
         * Non-cancelable dialog. Only its OK button closes it, and the selection continues either
         * way.
         */
        private void showMermWarning(boolean showNoMermWarning, String action) {
            if (showNoMermWarning && action.equals("ACCEPT")) {
                new MaterialDialog.Builder(context)
                        .title(R.string._warning)
                        .icon(getResources().getDrawable(R.drawable.ic_warning))
                        .content(R.string.no_merm_error_message)
                        .positiveText(R.string._OK)
                        .onPositive(this::dismissMermDialog)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();

            }
        }
        /**
         * Same pattern as showMermWarning, using the NNDOTS Lite flag and message.
         */
        private void showNndotsLiteWarning(boolean showNoNNDotsLiteWarning, String action) {
            if (showNoNNDotsLiteWarning && action.equals("ACCEPT")) {
                new MaterialDialog.Builder(context)
                        .title(R.string._warning)
                        .icon(getResources().getDrawable(R.drawable.ic_warning))
                        .content(R.string.no_nndots_lite_error)
                        .positiveText(R.string._OK)
                        .onPositive(this::dismissNndotsDialog)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();

            }
        }


        /**
         * Builds a new pending entry or reuses this transfer's existing one. The remarks are
         * dropped when the new action needs no comment.
         */
        private void handleActionSelected(@NonNull TransferInOutObject.TransferList currentTransfer, String selectedAction, PatientTransferHolder holder) {
            boolean commentRequired = TransferInOutObject.isCommentRequired(currentTransfer.getActions(), selectedAction);
            TransferInOutObject.UpdateTransferPatient updateTransferPatient;

            if (!pendingUpdates.containsKey(currentTransfer.getTransferId())) {
                updateTransferPatient = createUpdatePatient(currentTransfer);
            } else {
                updateTransferPatient = pendingUpdates.get(currentTransfer.getTransferId());
                // This stops a comment given for an earlier action from being sent with an action
                // that needs none.
                if (!commentRequired) {
                    updateTransferPatient.setRemarks(null);
                }
            }

            // A required comment that is still empty opens the dialog. Nothing is stored until its
            // OK handler runs. A reused entry that already has remarks is stored without asking
            // again.
            if (commentRequired && updateTransferPatient != null
                    && StringUtil.isNullOrEmpty(updateTransferPatient.getRemarks())) {
                showCommentDialog(updateTransferPatient, selectedAction);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                updateTransferPatient.setAction(selectedAction);
                pendingUpdates.put(currentTransfer.getTransferId(), updateTransferPatient);
                updateActionCount.updatePendingCount(pendingUpdates.size());
            }
        }

        /**
         * Both IDs go through Integer.parseInt, so they must be decimal integer strings, or
         * NumberFormatException is thrown. The fragment's transferType becomes the source request
         * type.
         */
        private TransferInOutObject.UpdateTransferPatient createUpdatePatient(@NonNull TransferInOutObject.TransferList currentTransfer) {
            TransferInOutObject.UpdateTransferPatient updateTransferPatient = new TransferInOutObject.UpdateTransferPatient();
            updateTransferPatient.setPatientId(Integer.parseInt(currentTransfer.getId()));
            updateTransferPatient.setTransferId(Integer.parseInt(currentTransfer.getTransferId()));
            updateTransferPatient.setHierarchyMapping_To(currentTransfer.getHierarchyMappingTo());
            updateTransferPatient.setSourceRequestType(transferType);
            return updateTransferPatient;
        }


        /**
         * Passing false for empty input keeps OK disabled while the field is blank. The dialog is
         * not cancelable, so only a button closes it.
         */
        private void showCommentDialog(TransferInOutObject.UpdateTransferPatient updateTransfer, @NonNull String selectedAction) {
            new MaterialDialog.Builder(context)
                    .title("Comment required for " + selectedAction)
                    .widgetColor(getResources().getColor(R.color.material_grey))
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("Comment", "", false, this::onCommentInput)
                    .negativeText("Cancel")
                    .onNegative(this::onCommentCancelled)
                    .positiveText("OK")
                    .onPositive((dialog, which) -> onCommentOk(updateTransfer, selectedAction, dialog, which))
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .autoDismiss(true)
                    .show();
        }

        /**
         * Rebinding resets the row's spinner to its pending action, or to NO ACTION, because the
         * uncommented choice was never stored.
         */
        private void onCommentCancelled(MaterialDialog dialog, DialogAction which) {
            refreshAdapter();
        }

        private void dismissMermDialog(MaterialDialog dialog, DialogAction which){
            dialog.dismiss();
        }
        private void dismissNndotsDialog(MaterialDialog dialog, DialogAction which){
            dialog.dismiss();
        }

        /**
         * Stores the comment and action, then either sends at once in request mode or counts the
         * choice as pending in list mode.
         */
        private void onCommentOk(TransferInOutObject.UpdateTransferPatient updateTransfer, String selectedAction, MaterialDialog dialog, DialogAction which) {
            if (dialog.getInputEditText() != null && !StringUtil.isNullOrEmpty(dialog.getInputEditText().getText().toString())) {
                updateTransfer.setRemarks(dialog.getInputEditText().getText().toString());
                updateTransfer.setAction(selectedAction);
                // The key is the parsed integer turned back into text, which matches
                // getTransferId() for plain IDs such as "42".
                pendingUpdates.put(String.valueOf(updateTransfer.getTransferId()), updateTransfer);
                if (requestTransferIn)
                    performActions();
                else {
                    updateActionCount.updatePendingCount(pendingUpdates.size());
                    // The delayed refresh rebinds the rows so the selected icon and the spinner
                    // show the stored choice.
                    patientTransferRecyclerview.postDelayed(this::refreshAdapter, 100);
                }
            }
        }

        private void refreshAdapter() {
            notifyDataSetChanged();
        }


        @Override
        public PatientTransferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.transfer_in_out_cell, parent, false);
            return new PatientTransferHolder(view);
        }

        /**
         * Reads the fragment's transferList, which is the same list as transfers.
         */
        @Override
        public int getItemCount() {
            return transferList.size();
        }

        /**
         * Left empty because the text is read from the input field in onCommentOk.
         */
        private void onCommentInput(MaterialDialog dialog, CharSequence input) {
        }

        /**
         * Request code 1 makes onActivityResult reload the list when the input screen closes. The
         * title carries the patient's ID.
         */
        private void openTransferInput(
                @NonNull TransferInOutObject.TransferList conflictAdapterItem,
                Hierarchy.Type hierarchy,
                boolean mermMode,
                int hierarchyMappingId) {
            startActivityForResult(TransferInputActivity.createIntent(context,
                    hierarchyMappingId, conflictAdapterItem, true, hierarchy, mermMode,
                    "Transfer In (Patient Id: " + conflictAdapterItem.id + ")", conflictAdapterItem.hierarchyMappingFrom),
                    1);
        }

    }

    /**
     * Shows or hides the details table and swaps the link text to match. A table in any other
     * visibility state is left as it is.
     */
    private void toggleDetails(PatientTransferHolder holder) {
        switch (holder.detailsTable.getVisibility()) {
            case View.GONE:
                holder.detailsTable.setVisibility(View.VISIBLE);
                holder.viewDetailsText.setText("HIDE DETAILS");
                break;
            case View.VISIBLE:
                holder.detailsTable.setVisibility(View.GONE);
                holder.viewDetailsText.setText("VIEW DETAILS");
                break;
        }
    }
}
