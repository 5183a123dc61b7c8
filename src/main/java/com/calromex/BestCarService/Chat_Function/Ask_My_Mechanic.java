package com.calromex.BestCarService.Chat_Function;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.activity.FullscreenIMage;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * MenuDetailsPage screen 6: the customer's chat with the mechanics of a shop
 * (ChatMessages/GetMessages, AddChatMessage). While it is shown (isVisible), a chat push for it
 * arrives as the broadcast "…Ask_My_Mechanic.Receive_Chat_Message" and reloads the messages.
 * A picture from the gallery or a recording from the microphone (tap to start, tap to send) goes
 * as a message's file. Audio and video attachments play on tap; mRecylerAdapter lets the host stop
 * them.
 */
public class Ask_My_Mechanic extends Fragment implements Chat_Confirm_View, View.OnClickListener {

    public static boolean isVisible = false;
    public static Chat_Adapter mRecylerAdapter;

    private static final String RECEIVE_ACTION = "com.calromex.BestCarService.Ask_My_Mechanic.Receive_Chat_Message";
    private static final int RC_PICTURE = 41, RC_MICROPHONE = 42;

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;
    private Chat_Confirm_Prese mChat_Presenter;
    private RecyclerView mChatList;
    private TextView mNoChat;
    private EditText mMessage;
    private TextView mMic;
    private MediaRecorder mRecorder;
    private File mRecording;
    private String mShopSK, mParentChatMessageSK = "0";

    private final BroadcastReceiver mReceive_Chat_Message = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Constants.mNotification_Receive = false;
            Load_Messages();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ask_my_mechanic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(getActivity());
        mChat_Presenter = new Chat_Confirm_Prese(this);
        int aShopSK = Constants.mPreferred_ShopSk != 0 ? Constants.mPreferred_ShopSk : LoginDetails.getSHOP_CUSTOMER_SK();
        mShopSK = String.valueOf(aShopSK);

        mChatList = view.findViewById(R.id.chatlist);
        LinearLayoutManager aLayoutManager = new LinearLayoutManager(getActivity());
        aLayoutManager.setStackFromEnd(true);
        mChatList.setLayoutManager(aLayoutManager);
        mRecylerAdapter = new Chat_Adapter(getActivity());
        mChatList.setAdapter(mRecylerAdapter);
        mNoChat = view.findViewById(R.id.nochat);
        mNoChat.setText(mPrefsMgr.getString("No_Chat_Messages_History_Found", " "));
        mMessage = view.findViewById(R.id.chatmessage);
        mMessage.setHint(mPrefsMgr.getString("Enter_Message_Here", " "));
        TextView mSend = view.findViewById(R.id.chatsend);
        mSend.setText(mPrefsMgr.getString("Send", " "));
        mSend.setOnClickListener(this);
        TextView mAttach = view.findViewById(R.id.chatattach);
        mAttach.setText(mPrefsMgr.getString("Attachment", " "));
        mAttach.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_PICTURE));
        mMic = view.findViewById(R.id.chatmic);
        mMic.setText(mPrefsMgr.getString("Record_Audio", " "));
        mMic.setOnClickListener(v -> Record());
        Load_Messages();
    }

    private void Load_Messages() {
        Get_Chat_Inputs aInput = new Get_Chat_Inputs();
        aInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
        aInput.setShopSK(mShopSK);
        mChat_Presenter.GetChat_Data(getActivity(), aInput);
    }

    @Override
    public void onClick(View v) {
        String aText = mMessage.getText().toString().trim();
        if (TextUtils.isEmpty(aText)) {
            showToast(mPrefsMgr.getString("Empty_message", " "));
            return;
        }
        Send(aText, "Text", "");
    }

    private void Send(String aText, String aFileType, String aFile) {
        Send_Chat_Inputs.NewChatMsg aMsg = new Send_Chat_Inputs.NewChatMsg();
        aMsg.setSender_Name(LoginDetails.getName());
        aMsg.setFromSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        aMsg.setFromType("Customer");
        aMsg.setMessage_From("Customer");
        aMsg.setMessage(aText);
        aMsg.setParentChatMessageSK(mParentChatMessageSK);
        aMsg.setFileType(aFileType);
        aMsg.setDateCreated(CommonCheck.Currentdate(new Date()));
        ArrayList<String> aTo = new ArrayList<>();
        aTo.add(mShopSK);
        aMsg.setToSK(aTo);
        Send_Chat_Inputs aInput = new Send_Chat_Inputs();
        aInput.setNewChatMsg(aMsg);
        aInput.setImgBase64String(aFile);
        aInput.setShopSK(mShopSK);
        mChat_Presenter.AddChat_Data(getActivity(), aInput);
    }

    /**
     * First tap starts recording (asking for the microphone first); the next one sends it.
     */
    private void Record() {
        if (mRecorder != null) {
            boolean aRecorded = true;
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                aRecorded = false;
            }
            mRecorder.release();
            mRecorder = null;
            mMic.setText(mPrefsMgr.getString("Record_Audio", " "));
            if (aRecorded) {
                Send_File(Uri.fromFile(mRecording), "Audio");
            }
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RC_MICROPHONE);
        } else {
            mRecording = new File(requireContext().getCacheDir(), "chat_audio.m4a");
            mRecorder = new MediaRecorder();
            try {
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setOutputFile(mRecording.getPath());
                mRecorder.prepare();
                mRecorder.start();
                mMic.setText(mPrefsMgr.getString("Recording", " "));
            } catch (Exception e) {
                mRecorder.release();
                mRecorder = null;
                showToast(mPrefsMgr.getString("Permission_Microphone", " "));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RC_MICROPHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Record();
            } else {
                showToast(mPrefsMgr.getString("Permission_Microphone", " "));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Send_File(data.getData(), "Image");
        }
    }

    /**
     * Sends the file's bytes, Base64-encoded, as a message of the given type with no text.
     */
    private void Send_File(Uri aFile, String aFileType) {
        try (InputStream aIn = requireContext().getContentResolver().openInputStream(aFile)) {
            ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
            byte[] aBuffer = new byte[8192];
            for (int n; (n = aIn.read(aBuffer)) > 0; ) {
                aBytes.write(aBuffer, 0, n);
            }
            Send("", aFileType, Base64.encodeToString(aBytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            showToast(mPrefsMgr.getString("Audio".equals(aFileType) ? "Audio_nt_found" : "Image_nt_found", " "));
        }
    }

    @Override
    public void ChatResultSuccess(int errorType, Object mListner) {
        if (errorType == 3) {
            mMessage.setText("");
            Load_Messages();
        } else if (errorType == 4) {
            Get_Chat_Outputs aOutput = (Get_Chat_Outputs) mListner;
            if (!TextUtils.isEmpty(aOutput.getParentChatMessageSK())) {
                mParentChatMessageSK = aOutput.getParentChatMessageSK();
            }
            mRecylerAdapter.mMessages = aOutput.getChatMessageData();
            mRecylerAdapter.notifyDataSetChanged();
            mNoChat.setVisibility(mRecylerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            if (mRecylerAdapter.getItemCount() > 0) {
                mChatList.scrollToPosition(mRecylerAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void ChatResultFailure(int errorType) {
        hideProcess();
        if (errorType == 2) {
            showToast(Constants.mChat_Msg);
        } else if (errorType == 7) {
            showToast(mPrefsMgr.getString("verifyint", " "));
        } else {
            showToast(mPrefsMgr.getString("chat_add_failed", " "));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        IntentFilter aFilter = new IntentFilter(RECEIVE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(mReceive_Chat_Message, aFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(mReceive_Chat_Message, aFilter);
        }
    }

    @Override
    public void onPause() {
        isVisible = false;
        requireActivity().unregisterReceiver(mReceive_Chat_Message);
        mRecylerAdapter.stopPlayback();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            mMic.setText(mPrefsMgr.getString("Record_Audio", " "));
        }
        super.onPause();
    }

    @Override
    public void showProcess() {
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideProcess() {
        mAppProcess_bar.IsShowing();
    }

    /**
     * Chat rows: the customer's own messages on the right, the shop's on the left. Image
     * attachments are shown and open full screen on tap; audio and video ones play on tap, one at
     * a time.
     */
    public static class Chat_Adapter extends RecyclerView.Adapter<Chat_Adapter.Holder> {

        private final Context mContext;
        ArrayList<Get_Chat_Outputs.ChatMessageData> mMessages = new ArrayList<>();
        private MediaPlayer mPlayer;

        Chat_Adapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Get_Chat_Outputs.ChatMessageData aMsg = mMessages.get(position);
            boolean aMine = "Customer".equalsIgnoreCase(aMsg.getFromType());
            ((LinearLayout) holder.itemView).setGravity(aMine ? Gravity.END : Gravity.START);
            holder.mSender.setText(aMine ? "" : aMsg.getByName());
            holder.mTime.setText(aMsg.getMessageTime());
            String aPath = aMsg.getImagePath();
            boolean aHasFile = !TextUtils.isEmpty(aPath) && !"null".equalsIgnoreCase(aPath);
            String aType = aMsg.getFileType() == null ? "" : aMsg.getFileType().toLowerCase();
            final boolean aPlayable = aHasFile && (aType.contains("audio") || aType.contains("video"));
            holder.mText.setText(!TextUtils.isEmpty(aMsg.getMessage()) ? aMsg.getMessage()
                    : aPlayable ? PreferenceManager.getInstance().getString("Attachment", " ") : "");
            if (aHasFile && !aPlayable) {
                holder.mImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(aPath).into(holder.mImage);
            } else {
                holder.mImage.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(aPlayable ? v -> Play(aPath) : aHasFile
                    ? v -> mContext.startActivity(new Intent(mContext, FullscreenIMage.class).putExtra("imgurl", aPath)) : null);
        }

        @Override
        public int getItemCount() {
            return mMessages == null ? 0 : mMessages.size();
        }

        private void Play(String aUrl) {
            stopPlayback();
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(aUrl);
                mPlayer.setOnPreparedListener(MediaPlayer::start);
                mPlayer.setOnCompletionListener(player -> stopPlayback());
                mPlayer.prepareAsync();
            } catch (Exception e) {
                stopPlayback();
                Toast.makeText(mContext, PreferenceManager.getInstance().getString("Audio_nt_found", " "), Toast.LENGTH_SHORT).show();
            }
        }

        public void stopPlayback() {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView mSender, mText, mTime;
            final ImageView mImage;

            Holder(View itemView) {
                super(itemView);
                mSender = itemView.findViewById(R.id.chatsender);
                mText = itemView.findViewById(R.id.chattext);
                mTime = itemView.findViewById(R.id.chattime);
                mImage = itemView.findViewById(R.id.chatimage);
            }
        }
    }
}
