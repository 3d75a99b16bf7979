/*
 * Robolectric tests drive the exit-interview flow from the signed-in main screen and check what
 * reaches the seeded server data. fillForm opens the form, picks an interviewer and a leaving
 * date, and presses Proceed, which returns the language screen; choose then taps a language and
 * returns the question list with its first row bound. A test that needs the interviewer and date
 * stored must call fillForm before choose, while tests that start from the Exit tile call only
 * choose. prefs reads back the choices the screens keep in default shared preferences, and saved
 * reads back the answers stored in the seed after a submit. Other tests cover the preview's
 * language buttons, empty or refused submits, server error pages and leaving the app before a
 * reply.
 */
package com.dorvevio.hrms.Fragment.ExitInterview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Fragment.ChangeLangague.LanguageFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ViewExitInterview.ViewExitInterviewFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ViewExitInterview.ViewInterviewAdapter;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ExitInterviewFragmentTest extends HrmsTestSupport {

    /**
     * The form writes InterviewByEmpCode, InterviewName and LeavingDate here and the language
     * screen writes lang, so tests read the application's default preferences to check those
     * choices.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The form from the options menu: interviewer and date picked, Proceed; gives the language screen. */
    static LanguageFragment fillForm(MainActivity main, String interviewer, Calendar date) {
        shadowOf(main).clickMenuItem(R.id.menu_exit_interview_form);
        View form = fragment(main, ExitInterviewFormFragment.class).getView();
        AutoCompleteTextView by = form.findViewById(R.id.edt_Interview_taken_by);
        // The employee list arrives asynchronously, so picking has to wait until the interviewer
        // field has an adapter; picking earlier would find no entries to choose from.
        waitUntil("the employees", () -> by.getAdapter() != null);
        pick(by, interviewer);
        form.findViewById(R.id.img_From_SelectDate).performClick();
        // The date image opens a DatePickerDialog, which is taken here as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the positive button's handler, so the display date is
        // written before the next line checks it.
        shadowOf(Looper.getMainLooper()).idle();
        // The shown date has no zero padding and a one-based month because Calendar.MONTH counts
        // from 0; for example 5 March 2025 reads 5/3/2025.
        assertEquals(date.get(Calendar.DAY_OF_MONTH) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR),
                text(form, R.id.txt_From_DisplayDate));
        form.findViewById(R.id.btn_Proceed).performClick();
        return fragment(main, LanguageFragment.class);
    }

    /** Taps the language on the language screen; gives the questions screen with its rows. */
    static ExitInterviewListActivity choose(MainActivity main, String language) {
        RecyclerView grid = fragment(main, LanguageFragment.class).getView().findViewById(R.id.my_recycler_view);
        // The grid holds English, Hindi and Marathi, so the scan starts only after all three rows
        // are laid out.
        waitUntil("the languages", () -> grid.getChildCount() == 3);
        // Every row whose label equals the language is tapped; because the three labels differ,
        // that is exactly one row.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (language.equals(text(grid.getChildAt(i), R.id.tvLanguage))) {
                tapRow(grid, grid.getChildAt(i));
            }
        }
        // The tap starts ExitInterviewListActivity; fetching row 0 makes sure the question list is
        // bound before callers type answers into it.
        ExitInterviewListActivity list = startedActivity(ExitInterviewListActivity.class);
        row(list.findViewById(R.id.rvArticles), 0);
        return list;
    }

    /** What the stand-in keeps of the employee's exit interview, or null. */
    JsonObject saved(String empCode) {
        // Walks the employees of the first seeded company and returns the ExitInterview object of
        // the one whose EmpCode matches; the result is null when no employee matches or when the
        // employee has no stored interview.
        for (JsonElement employee : server.seed().getAsJsonArray("companies").get(0).getAsJsonObject().getAsJsonArray("employees")) {
            if (employee.getAsJsonObject().get("EmpCode").getAsString().equals(empCode)) {
                return employee.getAsJsonObject().getAsJsonObject("ExitInterview");
            }
        }
        return null;
    }

    /**
     * Types the answer into the response field of the question row at the given position.
     */
    static void answer(ExitInterviewListActivity list, int position, String text) {
        ((EditText) row(list.findViewById(R.id.rvArticles), position).findViewById(R.id.mobile_edit_text)).setText(text);
    }

    @Test
    public void formShowsTheLoginStoresInterviewerAndDateAndOpensTheLanguages() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        shadowOf(main).clickMenuItem(R.id.menu_exit_interview_form);
        View form = fragment(main, ExitInterviewFormFragment.class).getView();
        // The form fills name, department, designation and company from the signed-in employee,
        // NW103.
        assertEquals("Exit Interview Form", main.getTitle().toString());
        assertEquals("Meera Joshi", text(form, R.id.edt_Name));
        assertEquals("Stores", text(form, R.id.edt_Department));
        assertEquals("Store Keeper", text(form, R.id.edt_Designation));
        assertEquals("Northwind Traders", text(form, R.id.txt_Header));
        // The leaving date defaults to today in zero-padded dd/MM/yyyy, unlike the unpadded date
        // shown after a pick.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(form, R.id.txt_From_DisplayDate));
        AutoCompleteTextView by = form.findViewById(R.id.edt_Interview_taken_by);
        waitUntil("the employees", () -> by.getAdapter() != null);
        // Four employees are offered as interviewers.
        assertEquals(4, by.getAdapter().getCount());
        // Going back closes the form so that fillForm can open it again from the menu.
        main.onBackPressed();

        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 45);
        LanguageFragment languages = fillForm(main, "Anita Deshmukh", date);
        // Picking the interviewer by name stores that employee's code, NW101, next to the name.
        assertEquals("NW101", prefs().getString("InterviewByEmpCode", ""));
        assertEquals("Anita Deshmukh", prefs().getString("InterviewName", ""));
        // The stored LeavingDate is month-first MM/dd/yyyy, while the form shows the date
        // day-first.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(date.getTime()), prefs().getString("LeavingDate", ""));
        assertEquals("Choose Your Language", main.getTitle().toString());
        RecyclerView grid = languages.getView().findViewById(R.id.my_recycler_view);
        waitUntil("the languages", () -> grid.getChildCount() == 3);
        // With two columns, the three languages take two grid rows.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("English", text(grid.getChildAt(0), R.id.tvLanguage));
        assertEquals("हिंदी", text(grid.getChildAt(1), R.id.tvLanguage));
        assertEquals("मराठी", text(grid.getChildAt(2), R.id.tvLanguage));
    }

    @Test
    public void exitTileLanguageTapStoresTheNameAndTheAnswerGoesInItsColumn() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        // The Exit tile opens the language screen directly, so choose can be used here without
        // fillForm.
        main.findViewById(R.id.lyt_Exit).performClick();
        ExitInterviewListActivity list = choose(main, "हिंदी");
        assertEquals("हिंदी", prefs().getString("lang", ""));
        // The Hindi header is checked only at its start and at its end, where the question count 4
        // appears.
        assertTrue(text(list.findViewById(android.R.id.content), R.id.txt_Header).startsWith("* सभी सवालो"));
        assertTrue(text(list.findViewById(android.R.id.content), R.id.txt_Header).endsWith("4 है"));
        View first = row(list.findViewById(R.id.rvArticles), 0);
        assertEquals("आप कंपनी क्यों छोड़ रहे हैं?", text(first, R.id.tvTitle));
        assertEquals("प्रतिक्रिया", ((TextInputLayout) first.findViewById(R.id.mobile_text_input)).getHint().toString());

        answer(list, 0, "बेहतर अवसर मिला");
        list.findViewById(R.id.btn_submit).performClick();
        settle();
        // Answers are keyed by question number; the Hindi answer goes into AnswerInHindi and the
        // English column holds an empty string rather than being absent.
        JsonObject one = saved("NW103").getAsJsonObject("1");
        assertEquals("बेहतर अवसर मिला", one.get("AnswerInHindi").getAsString());
        assertEquals("", one.get("AnswerInEnglish").getAsString());
    }

    @Test
    public void resignedEmployeeSubmitsAndSeesTheAnswersInViewExitInterview() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 45);
        fillForm(main, "Anita Deshmukh", date);
        ExitInterviewListActivity list = choose(main, "English");
        // The English header lists three rules, and its last rule gives the question count.
        assertEquals("* Answer To The All Questions Must Be In English Only.\n* Minimum of 10 characters required to answer each question.\n* Total number of question is 4.",
                text(list.findViewById(android.R.id.content), R.id.txt_Header));
        answer(list, 0, "Better growth elsewhere");
        answer(list, 1, "Friendly and safe");
        list.findViewById(R.id.btn_submit).performClick();
        // A successful submit starts MainActivity again, shows the success toast and finishes the
        // question list.
        MainActivity again = startedActivity(MainActivity.class);
        assertEquals("Exit Interview Application Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());

        // The view screen reads back the stored answers; each row shows its answer both as text
        // and in the edit field.
        shadowOf(again).clickMenuItem(R.id.menu_view_exit_interview);
        RecyclerView rows = fragment(again, ViewExitInterviewFragment.class).getView().findViewById(R.id.rvArticles);
        View first = row(rows, 0);
        assertEquals("Why are you leaving the company?", text(first, R.id.tvTitle));
        assertEquals("Better growth elsewhere", text(first, R.id.txt_title_ineterview));
        assertEquals("Better growth elsewhere", text(first, R.id.mobile_edit_text));
        assertEquals("Friendly and safe", text(row(rows, 1), R.id.txt_title_ineterview));
        // The third question was left unanswered, so its field is empty.
        assertEquals("", text(row(rows, 2), R.id.mobile_edit_text));
    }

    @Test
    public void anAnswerTypedInEnglishOverAMarathiOneSurvivesTheRowsRebind() {
        // The seed is given a first answer that exists only in Marathi, before sign-in loads it.
        JsonObject marathi = new JsonObject();
        marathi.add("1", JsonParser.parseString("{\"AnswerInEnglish\":\"\",\"AnswerInHindi\":\"\",\"AnswerInMarathi\":\"चांगली संधी\"}"));
        server.seed().getAsJsonArray("companies").get(0).getAsJsonObject().getAsJsonArray("employees").get(2).getAsJsonObject().add("ExitInterview", marathi);
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        // lang is set to English so that the view screen handles the typed text as an English
        // answer.
        prefs().edit().putString("lang", "English").commit();
        shadowOf(main).clickMenuItem(R.id.menu_view_exit_interview);
        RecyclerView rows = fragment(main, ViewExitInterviewFragment.class).getView().findViewById(R.id.rvArticles);
        ((EditText) row(rows, 0).findViewById(R.id.mobile_edit_text)).setText("Better growth elsewhere");
        // Rebinding row 0 is where the stored Marathi data could overwrite the edit; the assertion
        // checks that the adapter's record still holds the typed English text.
        rows.getAdapter().bindViewHolder(rows.findViewHolderForAdapterPosition(0), 0);
        assertEquals("Better growth elsewhere", ((ViewInterviewAdapter) rows.getAdapter()).getallrecords().get(0).getAnswerInEnglish());
    }

    @Test
    public void viewExitInterviewLeftBeforeTheServerRefusesShowsNothing() throws Exception {
        ActivityController<MainActivity> screen = signInToLeave("Northwind Traders", "NW103", "meera@123");
        // Resetting the server and the toasts clears earlier state, so a null latest toast proves
        // that no message followed once the screen was left before the reply.
        server.reset();
        ShadowToast.reset();
        leaveBeforeTheAnswer(screen, () -> {
            shadowOf(screen.get()).clickMenuItem(R.id.menu_view_exit_interview);
            screen.get().getSupportFragmentManager().executePendingTransactions();
        });
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void employeeListThatMeetsAServerErrorPageClosesTheDialog() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        // The employee-list call is made to fail before the form asks for it.
        takeDown("GetEmployeeList");
        shadowOf(main).clickMenuItem(R.id.menu_exit_interview_form);
        AutoCompleteTextView by = fragment(main, ExitInterviewFormFragment.class).getView().findViewById(R.id.edt_Interview_taken_by);
        settle();
        // A failed call leaves the interviewer field without an adapter, and the loading dialog is
        // dismissed rather than left showing.
        assertNull(by.getAdapter());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void emptySubmitShowsTheUnableToSubmitAlert() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        main.findViewById(R.id.lyt_Exit).performClick();
        ExitInterviewListActivity list = choose(main, "English");
        // Submitting with no answer typed shows the alert instead of sending a request.
        list.findViewById(R.id.btn_submit).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unable To Submit", shadowOf(alert).getTitle().toString());
        assertEquals("Sorry , Empty Feedback not allowed .\n Please add atleast one Feedback. ", shadowOf(alert).getMessage().toString());
        Button retry = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Retry", retry.getText().toString());
        // Retry only dismisses the alert: nothing is stored and no activity is started.
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        settle();
        assertNull(saved("NW103"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void employeeWhoHasNotResignedIsRefused() {
        // NW102 has not resigned, so the server refuses the submit; the list stays open and
        // nothing is stored for that employee.
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 10);
        fillForm(main, "Anita Deshmukh", date);
        ExitInterviewListActivity list = choose(main, "English");
        answer(list, 0, "Just trying");
        list.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Exit interview is only for an employee who has resigned.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        assertNull(saved("NW102"));
    }

    @Test
    public void previewShowsTheAssetRowsAndTheButtonsSwitchTheLanguage() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        shadowOf(main).clickMenuItem(R.id.menu_exit_interview);
        View preview = fragment(main, ExitInterviewFragment.class).getView();
        RecyclerView rows = preview.findViewById(R.id.rvArticles);
        // The preview shows four question rows, starting in English.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("What is your main reason for leaving?", text(row(rows, 0), R.id.tvTitle));
        // The selected language button has white text and the others have colorPrimaryDark text,
        // so the colours show which language is current.
        int white = ContextCompat.getColor(main, R.color.white);
        int dark = ContextCompat.getColor(main, R.color.colorPrimaryDark);
        assertEquals(white, ((Button) preview.findViewById(R.id.btn_English)).getCurrentTextColor());

        preview.findViewById(R.id.btn_Hindi).performClick();
        // The rows reload after a button tap, so the test waits for the translated first question
        // before checking the button colours.
        waitUntil("the Hindi rows", () -> "संस्था छोड़ने का आपका मुख्य कारण क्या है?".equals(text(row(rows, 0), R.id.tvTitle)));
        assertEquals(white, ((Button) preview.findViewById(R.id.btn_Hindi)).getCurrentTextColor());
        assertEquals(dark, ((Button) preview.findViewById(R.id.btn_English)).getCurrentTextColor());

        preview.findViewById(R.id.btn_Marathi).performClick();
        waitUntil("the Marathi rows", () -> "संस्था सोडण्याचे तुमचे मुख्य कारण काय आहे?".equals(text(row(rows, 0), R.id.tvTitle)));
        assertEquals(white, ((Button) preview.findViewById(R.id.btn_Marathi)).getCurrentTextColor());
        assertEquals(dark, ((Button) preview.findViewById(R.id.btn_Hindi)).getCurrentTextColor());
    }
}
