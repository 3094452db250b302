/*
 * Index screen with four entry rows that each open a separate question activity, plus a download
 * row that opens WyDownImgActivity. refreshDownloadState decides whether the download row is
 * visible by comparing the stored total zip size with the number of completed bytes recorded for
 * the zip URL. It runs in onCreate and again when the download screen returns with request code 0,
 * so the row hides once the download is complete.
 */
package com.prilarex.question.weiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.DownloadInfoLoader;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.DownloadInfo;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.WyZIP;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

public class WeiyuIndexActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Context context;

	private List<DownloadInfo> downloadInfos;
	private DownloadInfoLoader downloadInfoLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.weiyu_index_activity);
		context = this;
		downloadInfoLoader = new DownloadInfoLoader(context);
		downloadInfos = new ArrayList<DownloadInfo>();
		initViews();
		refreshDownloadState();
	}

	private RelativeLayout oneLayout;
	private RelativeLayout twoLayout;
	private RelativeLayout threeLayout;
	private RelativeLayout fourLayout;

	private TextView oneDesc;
	private TextView twoDesc;
	private TextView threeDesc;
	private TextView fourDesc;

	private RelativeLayout downLayout;
	private ImageView downImg;

	private void refreshDownloadState() {
		// With no zip on storage, the download row is always shown, whatever sizes are stored.
		if (WyZIP.isZipExist()) {
			// "fileSize" is written by WyDownImgActivity.onDestroy as the server content length in
			// integer text form.
			String fileLength = StringUtils.readPreferences(context,
					"fileTotalInfo", "fileSize");
			// A missing or empty preference counts as 0. Text that is not a long makes
			// Long.parseLong throw.
			long totalLength = 0;
			if (fileLength != null && !"".equals(fileLength)) {
				totalLength = Long.parseLong(fileLength);
			}

			// With a total of 0, the comparison below also gives GONE unless the completed size is
			// negative.
			if (totalLength == 0) {
				downLayout.setVisibility(View.GONE);
			}

			// The URL is the lookup key under which download progress is stored, and it must match
			// the URL WyDownImgActivity downloads.
			downloadInfos = downloadInfoLoader
					.getDownloadInfos("http://files.example/KM/wy_img.zip");
			long currentLength = 0;
			if (downloadInfos != null && downloadInfos.size() > 0
					&& downloadInfos.get(0) != null) {
				// Only the first record's completed size is used.
				currentLength = downloadInfos.get(0).getCompeleteSize();
			}
			// For example, a total of 5000 with 3000 completed keeps the row visible, while 5000
			// completed hides it.
			if (totalLength > currentLength) {
				downLayout.setVisibility(View.VISIBLE);
			} else {
				downLayout.setVisibility(View.GONE);
			}
		} else {
			downLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		downImg = (ImageView) findViewById(R.id.downImg);
		downLayout = (RelativeLayout) findViewById(R.id.downLayout);
		downLayout.setOnClickListener(this);
		oneLayout = (RelativeLayout) findViewById(R.id.one_ks_layout);
		twoLayout = (RelativeLayout) findViewById(R.id.two_ks_layout);
		threeLayout = (RelativeLayout) findViewById(R.id.three_ks_layout);
		// The fourth row's layout uses the id four_ks_desc, and onClick matches on that same id.
		fourLayout = (RelativeLayout) findViewById(R.id.four_ks_desc);

		oneDesc = (TextView) findViewById(R.id.one_desc);
		twoDesc = (TextView) findViewById(R.id.two_desc);
		threeDesc = (TextView) findViewById(R.id.three_desc);
		fourDesc = (TextView) findViewById(R.id.four_desc);

		oneDesc.setText(R.string.wy_one_desc);
		twoDesc.setText(R.string.wy_two_desc);
		threeDesc.setText(R.string.wy_three_desc);
		fourDesc.setText(R.string.wy_four_desc);

		oneLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		threeLayout.setOnClickListener(this);
		fourLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.weiyu_title);
		titleView.setTextSize(12);
		titleView.setVisibility(View.VISIBLE);
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_as_up:
			this.finish();
			break;
		case R.id.downLayout:
			Intent downIntent = new Intent(context, WyDownImgActivity.class);
			// Request code 0 ties the result to onActivityResult, which then rechecks the download
			// state.
			startActivityForResult(downIntent, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.one_ks_layout:
			startActivity(new Intent(this, WyMnActivity.class));
			break;
		case R.id.two_ks_layout:
			startActivity(new Intent(this, WyZjActivity.class));
			break;
		case R.id.three_ks_layout:
			startActivity(new Intent(this, WeiYuQuestionImgActivity.class));
			break;
		case R.id.four_ks_desc:
			startActivity(new Intent(this, WyJawabQuestionPagerActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// The state is refreshed whatever the result code is, because the download screen
			// reports RESULT_CANCELED on each of its exits.
			refreshDownloadState();
			break;

		default:
			break;
		}
	}
}
