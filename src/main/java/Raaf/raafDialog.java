/*
 * Static helpers show toasts, alert and confirm dialogs, and one progress dialog on whatever
 * Context the caller passes. Dialogs that take a Handler store it in the static _handler or
 * _handler_no, and their button listeners call onclick or onclick_no, which send an empty message
 * (what 0) to it. The progress dialog is kept in the static pd so later setProgress and
 * CloseProgressDialog calls act on the one opened last.
 */
package Raaf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

public class raafDialog {

    /**
     * Shared by every dialog that takes a Handler; each such call overwrites it, so a click always
     * reaches the handler passed by the latest ShowDialog or ConfirmDialog call.
     */
    static Handler _handler;
    static Handler _handler_no;
    static ProgressDialog pd;


    public static void SetToast(Context ctx,String Pesan){
         Toast.makeText(ctx, Pesan, Toast.LENGTH_SHORT).show();
    }

    public static void SetToastLong(Context ctx,String Pesan){
        Toast.makeText(ctx, Pesan, Toast.LENGTH_LONG).show();
    }

    public static void ShowDialog(Context context,String Judul,String Pesan,String Tombol){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null listener means the button only closes the dialog; this overload leaves _handler
        // untouched.
        builder.setPositiveButton(Tombol, null);

        builder.setTitle(Judul);
        builder.setMessage(Pesan);

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    public static void ShowDialog(Context context,String Judul,String Pesan,String Tombol,Handler handler){

        _handler=handler;

          new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(Judul)
                .setMessage(Pesan)
                  .setPositiveButton(Tombol
                        , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onclick();
                    }

                }).show();




    }

    /**
     * The null check lets callers pass no handler; the message carries only what 0, so the
     * receiver cannot tell which dialog sent it.
     */
    private static void onclick(){


        if(_handler!=null)
                  _handler.sendEmptyMessage(0);

    }

    private static void onclick_no(){


        if(_handler_no!=null)
            _handler_no.sendEmptyMessage(0);

    }




    public static void ConfirmDialog(Context context,String Judul,String Pesan,String TombolYes,String TombolNo,Handler handler_yes){
        // Passes null as the No handler, so pressing No only closes the dialog.
        ConfirmDialog(context, Judul,Pesan, TombolYes, TombolNo, handler_yes, null);
    }

    public static void ConfirmDialog(Context context,String Judul,String Pesan,String TombolYes,String TombolNo,Handler handler_yes,Handler handler_no){

        _handler = handler_yes;
        // Assigned even when null, which clears a No handler left by an earlier confirm dialog.
        _handler_no = handler_no;

        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(Judul)
                .setMessage(Pesan)
                .setPositiveButton(TombolYes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        onclick();

                    }


                }).setNegativeButton(TombolNo, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                onclick_no();
            }
        }).show();

    }

    public static void ShowProgressDialog(Context context,String Judul,String Pesan,Boolean AllowCancel){
        try{
            // Shows an indeterminate spinner; any exception is dropped and pd keeps its previous
            // value.
            pd = ProgressDialog.show(context, Judul,Pesan, true,AllowCancel);
        }catch(Exception e){}

    }

    public static void ShowProgressDialog(Context context,String Judul,String Pesan,Boolean AllowCancel,int max){
        try{
            // Horizontal bar running from 0 to max; values given to setProgress are drawn against
            // this max.
            pd = new ProgressDialog(context);
            pd.setTitle(Judul);
            pd.setMax(max);
            pd.setMessage(Pesan);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(AllowCancel);
            pd.show();
        }catch(Exception e){}

    }

    /**
     * Needs a prior ShowProgressDialog; if pd was never set this throws NullPointerException.
     */
    public static void setProgress(int pos){
        pd.setProgress(pos);
    }

    public static void setProgress(int pos,String pesan){
        pd.setProgress(pos);
        pd.setMessage(pesan);
    }

    public static void CloseProgressDialog(){
        try {
            // pd is not cleared afterwards; a null pd is absorbed by the catch.
            pd.dismiss();
        }catch(Exception ex){}


    }
}
