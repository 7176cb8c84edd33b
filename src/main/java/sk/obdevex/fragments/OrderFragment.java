/*
 * Builds and submits an order form. Fields are prefilled from values saved in preferences and from
 * optional start/finish arguments, and each field's text is written back to preferences when it
 * loses focus. The start and finish fields suggest earlier entries kept in a local favorites
 * table. The date field opens a date dialog and then a time dialog, sharing one Calendar between
 * them. On submit the form is validated, the texts are copied into member strings, new
 * start/finish entries are stored as favorites, and an AsyncTask posts the strings as a form when
 * the network is available; only an HTTP 200 reply shows the success message.
 */
package sk.obdevex.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.FloatingActionButton;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import sk.obdevex.R;
import sk.obdevex.adapters.AutocompleteAdapter;
import sk.obdevex.database.DatabaseHelper;
import sk.obdevex.callback.VoidCallback;
import sk.obdevex.model.FavoriteModel;
import sk.obdevex.util.NetworkUtils;
import sk.obdevex.util.DialogHelper;
import sk.obdevex.views.CustomAutoCompleteTextView;

/**
 * Uses the view, preferences and dialog members and the showMessage/showMessageRes helpers that it
 * inherits from BaseFragment rather than declaring them here.
 */
public class OrderFragment extends BaseFragment {

    /**
     * Keys for the optional route arguments; fillFromArguments reads them, and a missing key
     * yields null, which counts as empty there.
     */
    private static final String ARG_FROM = "ARG_FROM";
    private static final String ARG_TO = "ARG_TO";

    /**
     * Kept so cancelSendTask can stop the upload; each submit replaces it with a new task.
     */
    private AsyncTask<Void, Void, String> sendTask;
    /**
     * Set when the date dialog opens and cleared on the first onDateSet, so one date confirmation
     * opens at most one time dialog.
     */
    private boolean pickingDate;

    // Form
    private MaterialEditText editFirm, editContactPerson, editEmail, editTelMobile, editAmountPerson, editDate, editLuggage, editNote;
    private CustomAutoCompleteTextView editStart, editFinish;
    private FloatingActionButton submitButton;

    /**
     * Created in fillFromArguments; the time listener formats with it and validateForm parses with
     * it, so both depend on that method having run.
     */
    private SimpleDateFormat dateFormat;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Shared by the date and time listeners: the date listener fills year, month and day, and the
     * time listener then adds hour and minute to the same instance.
     */
    private Calendar calendar;
    /**
     * Stays null until a time is confirmed in this view; validateForm then falls back to parsing
     * the restored date text.
     */
    private Date selectedDate;

    // Database
    private DatabaseHelper database;
    private AutocompleteAdapter startAdapter, finishAdapter;

    /**
     * Snapshot of the form taken on submit, so the background task reads plain strings instead of
     * touching views off the UI thread.
     */
    private String firmValue;
    private String contactPersonValue;
    private String emailValue;
    private String telMobileValue;
    private String amountPersonValue;
    private String luggageValue;
    private String startValue;
    private String dateValue;
    private String finishValue;
    private String noteValue;

    /**
     * An empty Bundle is still set so getArguments() is never null in fillFromArguments, which
     * calls it without a null check.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();

        // Set arguments
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public static OrderFragment newInstance(String from, String to) {
        OrderFragment fragment = new OrderFragment();

        // Set arguments
        Bundle args = new Bundle();
        args.putString(ARG_FROM, from);
        args.putString(ARG_TO, to);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        // A new DatabaseHelper is made each time the view is created; the listeners below query
        // favorites through it.
        database = new DatabaseHelper(getActivity());

        bindViews();
        setupListeners();
        // Order matters: saved values are restored first, then non-empty arguments overwrite start
        // and finish. Text watchers are added last, so these setText calls do not trigger
        // favorites queries.
        restoreSavedValues();
        fillFromArguments();
        setupAutoComplete();

        return view;
    }

    /**
     * Runs after setupListeners, so the focus listeners it sets on editStart and editFinish are
     * the last ones set; like those in setupListeners, they save ORDER_WHERE and ORDER_FINISH on
     * focus loss.
     */
    private void setupAutoComplete() {
        editStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The boolean picks the start list (true) or the finish list (false), matching
                    // setStart on the saved FavoriteModel. The current text is passed as the
                    // filter.
                    List<FavoriteModel> models = database.getFavoriteDao().getFavorites(true, editStart.getText().toString());
                    startAdapter = new AutocompleteAdapter(getActivity(), R.layout.item_autocomplete, models);
                    editStart.setAdapter(startAdapter);
                } else {
                    saveField(editStart.getText().toString(), "ORDER_WHERE");
                }
            }
        });
        editStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change. It queries the favorites again and attaches a fresh
                // adapter, so the suggestions follow the current text.
                List<FavoriteModel> models = database.getFavoriteDao().getFavorites(true, editStart.getText().toString());
                startAdapter = new AutocompleteAdapter(getActivity(), R.layout.item_autocomplete, models);
                editStart.setAdapter(startAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editStart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a suggestion fills the field, the cursor goes to the end of the inserted
                // text.
                editStart.setSelection(editStart.getText().length());
            }
        });

        editFinish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same as the start field, but uses the finish list (false) and the finish
                    // adapter.
                    List<FavoriteModel> models = database.getFavoriteDao().getFavorites(false, editFinish.getText().toString());
                    finishAdapter = new AutocompleteAdapter(getActivity(), R.layout.item_autocomplete, models);
                    editFinish.setAdapter(finishAdapter);
                } else {
                    saveField(editFinish.getText().toString(), "ORDER_FINISH");
                }
            }
        });
        editFinish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<FavoriteModel> models = database.getFavoriteDao().getFavorites(false, editFinish.getText().toString());
                finishAdapter = new AutocompleteAdapter(getActivity(), R.layout.item_autocomplete, models);
                editFinish.setAdapter(finishAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editFinish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editFinish.setSelection(editFinish.getText().length());
            }
        });
    }

    private void fillFromArguments() {
        // Pattern puts the time first, then the date. For example, 14:07 on 5 March 2030 formats
        // as "14:07, 05.03.2030".
        dateFormat = new SimpleDateFormat("HH:mm, dd.MM.yyyy", Locale.getDefault());

        String from = getArguments().getString(ARG_FROM);
        String to = getArguments().getString(ARG_TO);

        // Only non-empty arguments replace the restored text, so newInstance() with no arguments
        // keeps the saved start and finish.
        if (!TextUtils.isEmpty(from)) {
            editStart.setText(from);
        }

        if (!TextUtils.isEmpty(to)) {
            editFinish.setText(to);
        }
    }

    private void bindViews() {
        editFirm = (MaterialEditText) view.findViewById(R.id.editFirm);
        editContactPerson = (MaterialEditText) view.findViewById(R.id.editContactPerson);
        editEmail = (MaterialEditText) view.findViewById(R.id.editEmail);
        editTelMobile = (MaterialEditText) view.findViewById(R.id.editTelMobile);
        editAmountPerson = (MaterialEditText) view.findViewById(R.id.editAmountPerson);

        editStart = (CustomAutoCompleteTextView) view.findViewById(R.id.editStart);
        editFinish = (CustomAutoCompleteTextView) view.findViewById(R.id.editFinish);
        editDate = (MaterialEditText) view.findViewById(R.id.editDate);
        editLuggage = (MaterialEditText) view.findViewById(R.id.editLuggage);
        editNote = (MaterialEditText) view.findViewById(R.id.editNote);
        submitButton = (FloatingActionButton) view.findViewById(R.id.fabBtn);
    }

    private void restoreSavedValues() {
        // Each field starts with the value saved under its key, or an empty string the first time.
        editFirm.setText(preferences.getString("ORDER_FIRM", ""));
        editContactPerson.setText(preferences.getString("ORDER_CONTACTPERSON", ""));
        editEmail.setText(preferences.getString("ORDER_EMAIL", ""));
        editTelMobile.setText(preferences.getString("ORDER_TELMOBILE", ""));
        editAmountPerson.setText(preferences.getString("ORDER_AMOUNTPERSON", ""));
        editStart.setText(preferences.getString("ORDER_WHERE", ""));
        editDate.setText(preferences.getString("ORDER_DATE", ""));
        editFinish.setText(preferences.getString("ORDER_FINISH", ""));
        editLuggage.setText(preferences.getString("ORDER_LUGGAGE", ""));
        editNote.setText(preferences.getString("ORDER_NOTE", ""));
    }

    /**
     * Each field saves its own text under a fixed preferences key when it loses focus, so an
     * unfinished form survives being recreated.
     */
    private void setupListeners() {
        // Remember values to reuse them
        editFirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editFirm.getText().toString(), "ORDER_FIRM");
                }
            }
        });

        editContactPerson.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editContactPerson.getText().toString(), "ORDER_CONTACTPERSON");
                }
            }
        });

        editEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editEmail.getText().toString(), "ORDER_EMAIL");
                }
            }
        });

        editTelMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editTelMobile.getText().toString(), "ORDER_TELMOBILE");
                }
            }
        });

        editAmountPerson.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editAmountPerson.getText().toString(), "ORDER_AMOUNTPERSON");
                }
            }
        });

        // Remember values to reuse them
        editStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editStart.getText().toString(), "ORDER_WHERE");
                }
            }
        });
        editDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editDate.getText().toString(), "ORDER_DATE");
                } else {
                    // Gaining focus on the date field opens the picker instead of the keyboard.
                    // showDatePicker clears focus at once, which fires the save branch above.
                    showDatePicker();
                }
            }
        });
        // Remember values to reuse them
        editFinish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editFinish.getText().toString(), "ORDER_FINISH");
                }
            }
        });

        editLuggage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editLuggage.getText().toString(), "ORDER_LUGGAGE");
                }
            }
        });

        // Remember values to reuse them
        editNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveField(editNote.getText().toString(), "ORDER_NOTE");
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is stored or sent unless every check in validateForm passes.
                if (validateForm()) {

                    // Save to class variables
                    firmValue = editFirm.getText().toString();
                    contactPersonValue = editContactPerson.getText().toString();
                    emailValue = editEmail.getText().toString();
                    telMobileValue = editTelMobile.getText().toString();
                    amountPersonValue = editAmountPerson.getText().toString();
                    startValue = editStart.getText().toString();
                    dateValue = editDate.getText().toString();
                    finishValue = editFinish.getText().toString();
                    luggageValue = editLuggage.getText().toString();
                    noteValue = editNote.getText().toString();

                    /**
                     * Save data for autocomplete
                     * to Database
                     */
                    if (!database.getFavoriteDao().exists(true, editStart.getText().toString())) {
                        FavoriteModel favoriteModel = new FavoriteModel();
                        favoriteModel.setStart(true);
                        favoriteModel.setOption(editStart.getText().toString());

                        database.getFavoriteDao().save(favoriteModel);
                    }

                    if (!database.getFavoriteDao().exists(false, editFinish.getText().toString())) {
                        FavoriteModel favoriteModel = new FavoriteModel();
                        favoriteModel.setStart(false);
                        favoriteModel.setOption(editFinish.getText().toString());

                        database.getFavoriteDao().save(favoriteModel);
                    }

                    // With no connection the task is not started and only an error message is
                    // shown.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        sendTask = new SendOrderTask().execute();
                    } else {
                        showMessage(getActivity().getResources().getString(R.string.error_no_connection));
                    }
                }
            }
        });
    }

    private void showDatePicker() {
        // A new Calendar at the current moment, so both dialogs open on the current date and time.
        calendar = Calendar.getInstance();
        // Hide keyboard
        editDate.clearFocus();
        pickingDate = true;
        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Guard so repeated onDateSet calls for one showDatePicker call open only
                        // one time dialog.
                        if (pickingDate) {
                            pickingDate = false;
                            calendar.set(Calendar.YEAR, year);
                            // DatePicker months are zero-based, as are Calendar.MONTH values, so
                            // monthOfYear is passed on unchanged.
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Now select time
                            timePickerDialog = new TimePickerDialog(getActivity(),
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                            calendar.set(Calendar.MINUTE, minute);
                                            // selectedDate is read later by validateForm instead
                                            // of parsing the text back.
                                            selectedDate = calendar.getTime();
                                            editDate.setText(dateFormat.format(calendar.getTime()));
                                            // Hide keyboard
                                            editDate.clearFocus();
                                        }
                                    },
                                    calendar.get(Calendar.HOUR_OF_DAY),
                                    calendar.get(Calendar.MINUTE),
                                    true);
                            // The time dialog uses 24-hour mode and starts at the current hour and
                            // minute held in the shared calendar.
                            timePickerDialog.show();
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog shows the calendar's current year, month and day as its initial date.
        datePickerDialog.show();
    }

    /**
     * All checks run, not just the first that fails, so every error shows at once. Each failing
     * field except the date takes focus in turn, so the last failure in this order keeps it: with
     * finish and contact person both empty, contact person ends up focused.
     */
    private boolean validateForm() {
        boolean valid = true;

        if (isEmpty(editFinish)) {
            editFinish.setError(getActivity().getResources().getString(R.string.order_error_empty));
            editFinish.requestFocus();
            valid = false;
        }

        // The date field gets an error but no requestFocus, because focusing it would open the
        // date picker through its focus listener.
        if (isEmpty(editDate)) {
            editDate.setError(getActivity().getResources().getString(R.string.order_error_empty));
            valid = false;
        } else {
            Date now = new Date();
            // Parsing with a ParsePosition returns null instead of throwing when the text doesn't
            // match, and a null date skips the past-date check.
            Date date = selectedDate != null ? selectedDate : dateFormat.parse(editDate.getText().toString(), new ParsePosition(0));
            // A date even one minute before the current moment counts as old. For example, with
            // now at 14:07, a chosen 14:06 on the same day fails.
            if (date != null && date.before(now)) {
                editDate.setError(getActivity().getResources().getString(R.string.order_error_old_date));
                valid = false;
            }
        }

        if (isEmpty(editStart)) {
            editStart.setError(getActivity().getResources().getString(R.string.order_error_empty));
            editStart.requestFocus();
            valid = false;
        }

        if (isEmpty(editTelMobile)) {
            editTelMobile.setError(getActivity().getResources().getString(R.string.order_error_empty));
            editTelMobile.requestFocus();
            valid = false;
        }

        if (isEmpty(editEmail)) {
            editEmail.setError(getActivity().getResources().getString(R.string.order_error_empty));
            editEmail.requestFocus();
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
            editEmail.setError(getActivity().getResources().getString(R.string.order_error_wrong_format));
            editEmail.requestFocus();
            valid = false;
        }

        if (isEmpty(editContactPerson)) {
            editContactPerson.setError(getActivity().getResources().getString(R.string.order_error_empty));
            editContactPerson.requestFocus();
            valid = false;
        }

        // Phone, start and contact person are checked only for emptiness. Luggage, amount of
        // persons, firm and note are not checked at all.
        return valid;
    }

    private boolean isEmpty(MaterialEditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * The autocomplete fields are not MaterialEditText, so they need this overload; the test is
     * the same.
     */
    private boolean isEmpty(com.rengwuxian.materialedittext.MaterialAutoCompleteTextView editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    private void saveField(String value, String tag) {
        // apply() writes in the background, so focus changes do not block on storage.
        preferences.edit().putString(tag, value).apply();
    }

    private class SendOrderTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is kept in the inherited dialog field so onOrderSent can close
            // it. Cancelling it cancels the running task.
            dialog = DialogHelper.showProgressDialog(getActivity(),
                    getActivity().getResources().getString(R.string.progress_order),
                    new VoidCallback() {
                        @Override
                        public void onCancelled() {
                            cancelSendTask();
                        }
                    });
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpClient client = new DefaultHttpClient();
            // The endpoint can be overridden through the ORDER_URL preference; otherwise the
            // built-in default is used.
            HttpPost httpPost = new HttpPost(preferences.getString("ORDER_URL", "https://taxi-order.example/android/order/odosli.php"));

            try {
                // Capacity 10 matches the ten form fields added below. The parameter names are
                // what the server receives.
                List<NameValuePair> nameValuePairs = new ArrayList<>(10);
                nameValuePairs.add(new BasicNameValuePair("firma", firmValue));
                nameValuePairs.add(new BasicNameValuePair("meno", contactPersonValue));
                nameValuePairs.add(new BasicNameValuePair("emf", emailValue));
                nameValuePairs.add(new BasicNameValuePair("telf", telMobileValue));
                nameValuePairs.add(new BasicNameValuePair("pocet", amountPersonValue));
                nameValuePairs.add(new BasicNameValuePair("batozina", luggageValue));
                nameValuePairs.add(new BasicNameValuePair("start", startValue));
                nameValuePairs.add(new BasicNameValuePair("dencas", dateValue));
                nameValuePairs.add(new BasicNameValuePair("ciel", finishValue));
                nameValuePairs.add(new BasicNameValuePair("info", noteValue));
                // The form body is URL-encoded as UTF-8, so non-ASCII characters in names and
                // places are kept.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = client.execute(httpPost);
                // Returns the status code as text, for example "200", instead of reading the
                // response body.
                return String.valueOf(response.getStatusLine().getStatusCode());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, so the client's connections are always
                // released.
                client.getConnectionManager().shutdown();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String ret) {
            // AsyncTask calls onPostExecute on the UI thread only if the task wasn't cancelled, so
            // dialog and message handling happen there.
            onOrderSent(ret);
        }

        protected void onOrderSent(String ret) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }

            // Success only when the result equals "200"; any other status, or null after an
            // IOException, shows the generic error.
            showMessageRes(String.valueOf(HttpStatus.SC_OK).equals(ret) ? R.string.toast_order_success : R.string.error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a pending or running upload so it does not finish after the fragment is gone.
        cancelSendTask();
    }

    private void cancelSendTask() {
        // Only a pending or running task is cancelled; a finished task or a null sendTask is left
        // as is. cancel(true) also interrupts the background thread.
        if (sendTask != null && (sendTask.getStatus() == AsyncTask.Status.RUNNING || sendTask.getStatus() == AsyncTask.Status.PENDING)) {
            sendTask.cancel(true);
        }
    }
}
