/*
 * Shows a help PDF downloaded over HTTPS. onCreateView posts a "Help" MessageEvent over EventBus,
 * finds the PDF view and progress bar, and starts the nested AsyncTask with the fixed url field.
 * The task opens the connection on a background thread and hands the resulting stream to PDFView
 * on the UI thread. It also registers itself as the load and error listener. Both callbacks hide
 * the progress bar, and only the error path shows a toast.
 */
package com.dorvevio.hrms.Fragment.BottomMenu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;

public class AppSettingsFragment extends Fragment {


    public static final String NAME = "AppSettingsFragment";
    View v;
    PDFView pdfView;
    private View progressBar;
    private WebView webView;
    private String url = "https://www.hrportal.example/assests/files/HRM.pdf";
    
    private DataHandler datHandler;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_app_settings, container, false);
        EventBus.getDefault().post(new MessageEvent("Help", "yes"));
        pdfView=(PDFView) v.findViewById(R.id.pdfView);
        progressBar=v.findViewById(R.id.progress_bar);

        // A new task instance is needed each time because an AsyncTask can execute only once, and
        // the view is returned before the download finishes.
        new loadpdffromUrl().execute(url);

        return v;
    }

        public class loadpdffromUrl extends AsyncTask<String,Void,InputStream> implements OnLoadCompleteListener, OnErrorListener {

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream=null;
            try {
                URL url=new URL(strings[0]);
                // The cast to HttpsURLConnection means the URL has to use https.
                HttpURLConnection urlConnection=(HttpsURLConnection)url.openConnection();
                // Any status other than 200 leaves inputStream null, and onPostExecute receives
                // that null.
                if(urlConnection.getResponseCode()==200)
                {
                    inputStream=new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // This runs on the UI thread after doInBackground; PDFView reads the stream, and this
            // task receives its load and error callbacks.
            pdfView.fromStream(inputStream)
                    .onLoad(this)
                    .onError(this)
                    .load();
        }

        @Override
        public void loadComplete(int nbPages) {
            // nbPages is not used; reaching this callback means the document has rendered.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable t) {
            progressBar.setVisibility(View.GONE);
            // Once the user has left the help screen there is no activity to show the error in.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Error:"+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
