/*
 * Shows one transport record (the SignBean passed in the "bean" intent extra) as a Baidu map route
 * with a moving car marker and a temperature line chart. init fills the header texts, sets up the
 * chart and map, and requests the route points. onSuccessResponse keeps the points inside a
 * latitude/longitude box, draws the polyline and marker, plots every point's temperature, and
 * starts a paused PointReplayThread. That thread walks validRoadLineList through the shared
 * volatile index and sends each segment to handler, which moves the marker on the main thread.
 * onClick pauses, resumes or restarts the replay and switches DISTANCE between 0.2 and 0.1.
 */
package com.alvivik.road.construction.lib.ui.home.lqtyunshu;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.alvivik.baselib.base.BaseActivity;
import com.alvivik.baselib.net.framework.BaseResult;
import com.alvivik.baselib.util.AppUtil;
import com.alvivik.road.construction.lib.R;
import com.alvivik.road.construction.lib.R2;
import com.alvivik.road.construction.lib.base.BaseRoadConstructionActivity;
import com.alvivik.road.construction.lib.ui.home.bean.SignBean;
import com.alvivik.road.construction.lib.ui.home.lqtyunshu.bean.LqtysRoadLineBean;
import com.alvivik.road.construction.lib.ui.util.StringUtil;
import com.alvivik.road.construction.lib.view.ActualValueMarkerView;
import com.alvivik.road.construction.lib.view.MyValueFormatter;

import java.util.ArrayList;
import java.util.List;


public class LqtYunShuMapActivity extends BaseRoadConstructionActivity {

	@BindView(R2.id.map_view)
	MapView mMapView;
	@BindView(R2.id.iv_start_play)
	ImageView ivPlay;
	@BindView(R2.id.tv_speed)
	TextView tvSpeed;

	@BindView(R2.id.line_chart)
	LineChart lineChart;

	@BindView(R2.id.tv_date)
	TextView tvDate;
	@BindView(R2.id.tv_carNo)
	TextView tvCarNo;
	@BindView(R2.id.tv_sgcw)
	TextView tvSgcw;
	@BindView(R2.id.tv_cailiao)
	TextView tvCaiLiao;
	@BindView(R2.id.tv_startTime)
	TextView tvStartTime;
	@BindView(R2.id.tv_endTime)
	TextView tvEndTime;


	/**
	 * Lives inside infoWindowView rather than the activity layout, so it is looked up in init
	 * after inflation instead of being bound.
	 */
	private TextView tvTemp;
	private SignBean signBean;



	private TemperatureLogic temperatureLogic;


	protected BaiduMap aMap;
	protected MapStatus mapStatus;

	private Handler mHandler;

	private View infoWindowView;
	private Marker mMoveMarker;
	private Polyline mPolyline;


	/**
	 * Button state: 0 is idle with the play icon, 1 is playing with the stop icon.
	 * PointReplayThread has its own isPlay flag that shadows this one.
	 */
	private int isPlay = 0;
	/**
	 * 1 for normal speed, 2 for double speed. It only decides which branch onClick takes; the
	 * replay itself reads DISTANCE.
	 */
	private int speed = 1;
	private PointReplayThread thread = null;
	private int TIME_INTERVAL = 1000;

	// Also used as the playback step delay in seconds
	private double DISTANCE = 0.2;
	/**
	 * Every point from the route request, in order. The chart uses all of them, while the map and
	 * replay use only validRoadLineList.
	 */
	private List<LqtysRoadLineBean> roadLineList=new ArrayList<>();
	// Points with coordinates inside the valid map range
	private List<LqtysRoadLineBean> validRoadLineList=new ArrayList<>();

	/**
	 * Created on the thread that builds the activity, so marker, info window and text updates from
	 * PointReplayThread run on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// -1 comes from PointReplayThread when it runs out of points, and returns the play
			// button to its idle state.
			if (msg.what == -1) {
				isPlay = 0;
				ivPlay.setImageResource(R.mipmap.icon_lqtys_play);
				return;
			}
			if (msg.what == 1) {
				// index was already advanced by PointReplayThread, so on the final segment it
				// equals the last position. The marker is then placed on the end point instead of
				// the start.
				PointContainer p = (PointContainer) msg.obj;
				if (index == validRoadLineList.size()-1){
					mMoveMarker.setPosition(p.end);
				}else {
					mMoveMarker.setPosition(p.start);
				}
				try {
					mMoveMarker.setRotate((float) getAngle(p.start, p.end));
					tvTemp.setText(   TextUtils.isEmpty(validRoadLineList.get(index).temp)?"0℃":validRoadLineList.get(index).temp+"℃");
					aMap.showInfoWindow(new InfoWindow(infoWindowView, mMoveMarker.getPosition(), 0));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	@Override
	public int getLayoutID() {
		return R.layout.road_activity_lqtys_map;
	}

	@Override
	public void init() {
		// signBean must be present in the intent, because every header line below dereferences it.
		temperatureLogic = registLogic(new TemperatureLogic(this, mContext));
		signBean= (SignBean) getIntent().getSerializableExtra("bean");

		// Start and end times are cut by position: characters 0–10 give the date text and 11–19
		// the clock text. A non-empty value shorter than 19 characters throws
		// StringIndexOutOfBoundsException.
		tvDate.setText(TextUtils.isEmpty(signBean.getStartTime())?"":signBean.getStartTime().substring(0,10));
		tvCarNo.setText(TextUtils.isEmpty(signBean.getPlate())?"":signBean.getPlate());
		tvSgcw.setText(TextUtils.isEmpty(signBean.getJiegoucheng())?"":signBean.getJiegoucheng());
		tvCaiLiao.setText(TextUtils.isEmpty(signBean.getCailiaoleixing())?"":signBean.getCailiaoleixing());
		tvStartTime.setText(TextUtils.isEmpty(signBean.getStartTime())?"":signBean.getStartTime().substring(11,19));
		tvEndTime.setText(TextUtils.isEmpty(signBean.getEndTime())?"":signBean.getEndTime().substring(11,19));

		initLineChart();

		mHandler = new Handler(Looper.getMainLooper());
		initMap();
		// Inflated once and reused for every InfoWindow shown later, so text written to tvTemp
		// appears in whichever window is current.
		infoWindowView = getLayoutInflater().inflate(R.layout.road_layout_map_lqtys, null);

		tvTemp = infoWindowView.findViewById(R.id.tv_temp);
		tvTemp.setText( TextUtils.isEmpty(signBean.getTemp())?"0℃":signBean.getTemp()+"℃");



		showProgress();
		// The reply is matched in onSuccessResponse by this request id. That is where the points,
		// the replay thread and the chart are built.
		temperatureLogic.getWddkRoadLine(signBean.getId(),R.id.get_wddk_road_line);




	}

	private void initMap() {

		// Hide the map logo / zoom controls child view
		View child = mMapView.getChildAt(1);
		// Only child 1 is hidden, and only when it is an ImageView or ZoomControls; any other view
		// there stays visible.
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.GONE);
		}
		aMap = mMapView.getMap();
		aMap.getUiSettings();
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);


		MapStatus.Builder builder = new MapStatus.Builder();
		// Starting zoom used until the route arrives and drawPolyLine moves the camera.
		builder.zoom(8.0f);
		aMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder
				.build()));

	}

	/**
	 * Fits the camera to the bounding box of all points in validRoadLineList. The background
	 * thread only hands the work back to the UI thread, where the map calls run.
	 */
	public void zoomToSpan() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				runOnUiThread(new Runnable() {
					public void run() {
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						for (LqtysRoadLineBean lqtysRoadLineBean : validRoadLineList) {
							builder = builder.include(new LatLng(StringUtil.convertToDouble(lqtysRoadLineBean.bdlat), StringUtil.convertToDouble(lqtysRoadLineBean.bdlon)));
						}
						LatLngBounds bounds = builder.build();
						aMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
					}
				});
			}
		}.start();

	}
	@OnClick({R2.id.iv_start_play, R2.id.tv_speed})
	public void onClick(View v) {
		int viewId = v.getId();
		// Play needs a PointReplayThread, which exists only after a response with at least one
		// point. Without one, a toast is shown instead.
		if (viewId == R.id.iv_start_play) {
			if (validRoadLineList.size()>0 && thread!=null){
				if (isPlay == 0) {
					isPlay = 1;
					ivPlay.setImageResource(R.mipmap.icon_lqtys_stop);
					// Besides unpausing, toResume starts a fresh thread from the first point when
					// the previous replay ended with index at -1.
					thread.toResume();
				} else {
					isPlay = 0;
					ivPlay.setImageResource(R.mipmap.icon_lqtys_play);
					thread.toSuspend();
				}
			}else {
				AppUtil.toast(mContext,"暂无行车路线");
			}

		}else  if (viewId == R.id.tv_speed) {

			if (validRoadLineList.size()>0){
				if (speed == 1) {
					speed = 2;
					// The replay sleeps DISTANCE × 1000 ms between steps, so this cuts the delay
					// from 200 ms to 100 ms. The thread reads DISTANCE on each pass, so the change
					// applies from its next sleep.
					DISTANCE=0.1;
					tvSpeed.setTextColor(getResources().getColor(R.color.color_25A2FE));
					AppUtil.toast(mContext, "已开启2倍速度");
				} else {
					speed = 1;
					DISTANCE=0.2;
					tvSpeed.setTextColor(getResources().getColor(R.color.color_999999));
					AppUtil.toast(mContext, "已关闭2倍速度");

				}
			}else {
				AppUtil.toast(mContext,"暂无行车路线");
			}
		}
	}

	@Override
	public void onSuccessResponse(Message msg) {
		super.onSuccessResponse(msg);
		BaseResult baseResult = (BaseResult) msg.obj;
		if (msg.what == R.id.get_wddk_road_line) {

			List<LqtysRoadLineBean > list=   (List<LqtysRoadLineBean>) baseResult.getData();
			// The chart and the full list are reset before the new result is loaded.
			lineChart.clear();
			roadLineList.clear();

			if (list!=null && list.size()>0 ){



				// The info window starts with the first point's temperature, or "0℃" when it is
				// empty.
				tvTemp.setText(TextUtils.isEmpty(list.get(0).temp)?"0℃":list.get(0).temp+"℃");

				roadLineList.addAll(list);

				for (LqtysRoadLineBean lqtysRoadLineBean : roadLineList) {

					// Keep only points within the expected latitude/longitude range
					if (StringUtil.convertToDouble(lqtysRoadLineBean.bdlat)>3&&StringUtil.convertToDouble(lqtysRoadLineBean.bdlat)<53
							&&StringUtil.convertToDouble(lqtysRoadLineBean.bdlon)>73&&StringUtil.convertToDouble(lqtysRoadLineBean.bdlon)<135){
						validRoadLineList.add(lqtysRoadLineBean);

					}



				}
				ArrayList<String> xValues = new ArrayList<>();
				ArrayList<Entry> yValues = new ArrayList<Entry>();

				// drawPolyLine creates mMoveMarker, which handler needs. The thread is started
				// only after it and returns at once if no point passed the filter.
				zoomToSpan();
				drawPolyLine();

				// Paused before it starts, so that a play click only has to resume it.
				thread = new PointReplayThread();
				thread.toSuspend();
				thread.start();

				// Chart x is the point's position in roadLineList, labelled by characters 11–19 of
				// wtime or a placeholder. A non-empty temp that is not numeric makes
				// Float.parseFloat throw NumberFormatException.
				for (int i = 0; i< roadLineList.size(); i++) {

					xValues.add( TextUtils.isEmpty(roadLineList.get(i).wtime)?"时间不详":roadLineList.get(i).wtime.substring(11,19));

					if (TextUtils.isEmpty(roadLineList.get(i).temp)){
						yValues.add(new Entry(i,Float.parseFloat("0")));
					}else {
						yValues.add(new Entry(i,Float.parseFloat(roadLineList.get(i).temp)));
					}

					lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xValues));
					// The chart is refreshed on each pass, so after the loop it holds one entry
					// per point.
					chartDataSet(yValues);
				}
			}
			// With more than two valid points, playback starts by itself: the simulated click sets
			// isPlay to 1 and resumes the paused thread.
			if (validRoadLineList.size()>2){
				onClick(findViewById(R.id.iv_start_play));
			}

		}
	}

	@Override
	public void onErrorResponse(Message msg) {
		super.onErrorResponse(msg);
		BaseResult baseResult = (BaseResult) msg.obj;
		AppUtil.toast(mContext, baseResult.getError());
	}



	/**
	 * Builds the route line, the car marker at the first point, and the camera move, all from
	 * validRoadLineList.
	 */
	private void drawPolyLine() {
		List<LatLng> lstLatLngs = new ArrayList<>();
		for (LqtysRoadLineBean bean : validRoadLineList) {
			LatLng point = new LatLng(StringUtil.convertToDouble(bean.bdlat), StringUtil.convertToDouble(bean.bdlon));


            if(point.latitude>3&&point.latitude<53&&point.longitude>73&&point.longitude<135){
			    lstLatLngs.add(point);
            }

		}

		// A line needs two points. validRoadLineList passed the same range filter, so mPolyline
		// exists whenever validRoadLineList has more than one point, which getAngle(0) below
		// relies on.
		if (lstLatLngs.size()>1){
			PolylineOptions polylineOpt = new PolylineOptions()
					.width(10)
					.color(getResources().getColor(R.color.title_selected_color))
					.points(lstLatLngs);
			mPolyline = (Polyline) aMap.addOverlay(polylineOpt);
		}

		// With zero points, no marker is created and the camera and info window stay as they were.
		if (lstLatLngs.isEmpty()) {
			return;
		}

		// The flat marker is centered on its point. It is turned along the first segment, or set
		// to 90 when there is only one point.
		MarkerOptions markerOptions = new MarkerOptions()
				.flat(true)
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory
						.fromResource(R.mipmap.icon_lqtys_car_marker))
				.position(lstLatLngs.get(0))
				.rotate(validRoadLineList.size()>1?(float) getAngle(0):90);

		mMoveMarker = (Marker) aMap.addOverlay(markerOptions);
		// Centers on the start at zoom 18 with no map rotation, replacing the zoom-8 view from
		// initMap.
		MapStatus.Builder buider = new MapStatus.Builder();
		buider.target(lstLatLngs.get(0))
				.zoom(18)
				.rotate(0);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(buider.build());
		aMap.animateMapStatus(mapStatusUpdate);
		aMap.showInfoWindow(new InfoWindow(infoWindowView, mMoveMarker.getPosition(), 0));

	}

	/**
	 * Rotation for the polyline segment from startIndex to startIndex + 1. It throws when no
	 * following point exists.
	 */
	private double getAngle(int startIndex) {

		if ((startIndex + 1) >= mPolyline.getPoints().size()) {
			throw new RuntimeException("index out of bonds");
		}

		LatLng startPoint = mPolyline.getPoints().get(startIndex);
		LatLng endPoint = mPolyline.getPoints().get(startIndex + 1);
		return getAngle(startPoint, endPoint);
	}

	// Marker rotation in degrees for the segment from fromPoint to toPoint
	private double getAngle(LatLng fromPoint, LatLng toPoint) {
		// Example: from (lat 30, lon 120) to (31, 121) the slope is 1 and atan gives 45°, so the
		// result is 45 + 0 − 90 = −45. The reverse direction has the same slope but a negative
		// latitude change, so it gets 45 + 180 − 90 = 135.
		double slope = getSlope(fromPoint, toPoint);

		// A vertical segment returns 0 when heading to higher latitude and 180 when heading to
		// lower latitude.
		if (slope == Double.MAX_VALUE)
		{
			if (toPoint.latitude > fromPoint.latitude) {
				return 0;
			} else {
				return 180;
			}
		}
		float deltAngle = 0;
		if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
			deltAngle = 180;
		}
		double radio = Math.atan(slope);
		return 180 * (radio / Math.PI) + deltAngle - 90;
	}


	private double getInterception(double slope, LatLng point) {
		return point.latitude - slope * point.longitude;
	}

	// Double.MAX_VALUE marks a vertical segment
	private double getSlope(LatLng fromPoint, LatLng toPoint) {
		if (toPoint.longitude == fromPoint.longitude) {
			return Double.MAX_VALUE;
		}
		// Rise in latitude over run in longitude. For example, (30, 120) to (32, 121) gives 2.
		return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);

	}

	private double getXMoveDistance(double slope) {
		if (slope == Double.MAX_VALUE) {
			return DISTANCE;
		}
		return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
	}

	public class ReplayThread extends Thread {
		private boolean suspend = false;

		public synchronized void toSuspend() {
			suspend = true;
		}

		public synchronized void toResume() {
			suspend = false;
			notify();
		}

		@Override
		public void run() {
			// Sub-steps each segment in DISTANCE-sized moves with TIME_INTERVAL ms between them,
			// using the shared field segmentIndex.
			segmentIndex = 0;
			while (segmentIndex < validRoadLineList.size() - 1) {
				Log.i("dogllf", segmentIndex + "");
				LqtysRoadLineBean startPointBean = validRoadLineList.get(segmentIndex);
				LqtysRoadLineBean endPointBean = validRoadLineList.get(segmentIndex + 1);

				final LatLng startPoint = new LatLng(StringUtil.convertToDouble(startPointBean.bdlat), StringUtil.convertToDouble(startPointBean.bdlon));
				final LatLng endPoint = new LatLng(StringUtil.convertToDouble(endPointBean.bdlat), StringUtil.convertToDouble(endPointBean.bdlon));

				mMoveMarker.setPosition(startPoint);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mMapView == null) {
							return;
						}
						mMoveMarker.setRotate((float) getAngle(startPoint, endPoint));

						tvTemp.setText(   TextUtils.isEmpty(validRoadLineList.get(segmentIndex).temp)?"0℃":validRoadLineList.get(segmentIndex).temp+"℃");
					}
				});

				double slope = LqtYunShuMapActivity.this.getSlope(startPoint, endPoint);
				boolean isReverse = (startPoint.latitude > endPoint.latitude);

				double intercept = getInterception(slope, startPoint);
				double xMoveDistance = isReverse ? getXMoveDistance(slope) :
						-1 * getXMoveDistance(slope);

				for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isReverse); j = j - xMoveDistance) {
					LatLng latLng;
					if (slope == Double.MAX_VALUE) {
						latLng = new LatLng(j, startPoint.longitude);
					} else {
						latLng = new LatLng(j, (j - intercept) / slope);
					}
					final LatLng finalLatLng = latLng;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mMapView == null) {
								return;
							}
							mMoveMarker.setPosition(finalLatLng);
							Log.e("LatLng", finalLatLng.toString());

							mMoveMarker.startAnimation();
							// Near the last four points the step resets segmentIndex to 0, so the
							// outer loop starts the route over.
							if (segmentIndex == validRoadLineList.size()-4 || segmentIndex == validRoadLineList.size()-3||segmentIndex == validRoadLineList.size()-2||segmentIndex == validRoadLineList.size()-1){
								segmentIndex=0;
							}

						}
					});
					try {
						Thread.sleep(TIME_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					synchronized (this) {
						while (suspend) {
							try {
								wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				segmentIndex++;
			}
		}
	}

	// Segment index of ReplayThread
	private int segmentIndex = 0;
	/**
	 * Shared between PointReplayThread, which writes it, and handler, which reads it. It is the
	 * start of the next segment to send, or −1 once the replay has run out of points.
	 */
	volatile int index = 0;
	/**
	 * Carries one segment's two ends from PointReplayThread to handler in Message.obj.
	 */
	public class PointContainer {
		public LatLng start, end;

		public PointContainer(LatLng start, LatLng end) {
			this.start = start;
			this.end = end;
		}
	}

	/**
	 * Sends one segment per pass as a message with what = 1 to handler, advancing the shared
	 * index. It stops when the activity is destroyed or the points run out.
	 */
	public class PointReplayThread extends Thread {


		/**
		 * Pausing does not block the thread. While this is false, each pass skips the step and
		 * just sleeps again.
		 */
		volatile boolean isPlay = true;

		public synchronized void toSuspend() {
			isPlay = false;
		}

		/**
		 * The new thread is stored in the outer thread field, so later play/pause clicks control
		 * it rather than the one that finished.
		 */
		public synchronized void toResume() {
			isPlay = true;

			// Playback finished: restart from the first point with a new thread
			if (index==-1){
				thread = new PointReplayThread();
				isPlay=true;
				index=0;
				thread.start();

			}
		}



		@Override
		public void run() {
			// With no valid points the thread ends at once, so a play click later only toggles
			// flags.
			if (validRoadLineList == null || validRoadLineList.size() <= 0) {
				return;
			}

			while (true) {
				if (LqtYunShuMapActivity.this.isDestroyed()) {
					return;
				}

				if (isPlay) {
					LatLng startPoint = null;
					LatLng endPoint = null;
					// Reading past the last point throws from List.get; that is caught and becomes
					// a null endPoint. With 3 points, segments (0,1) and (1,2) are sent, then
					// index 2 has no successor, index becomes −1 and −1 is sent.
					try {
						startPoint = new LatLng(StringUtil.convertToDouble(validRoadLineList.get(index).bdlat), StringUtil.convertToDouble(validRoadLineList.get(index).bdlon));
					} catch (Exception e) {
						startPoint = null;
					}
					try {
						endPoint = new LatLng(StringUtil.convertToDouble(validRoadLineList.get(index + 1).bdlat), StringUtil.convertToDouble(validRoadLineList.get(index + 1).bdlon));
					} catch (Exception e) {
						endPoint = null;
					}
					if (startPoint == null || endPoint == null) {
						index = -1;
						handler.sendEmptyMessage(-1);
						return;
					}
					// Advanced before sending, which is why handler checks for the last position
					// to place the marker on the segment's end.
					index++;
					PointContainer p = new PointContainer(startPoint, endPoint);
					Message msg = handler.obtainMessage(1, p);
					handler.sendMessage(msg);
				}
				try {
					// 200 ms per segment at normal speed and 100 ms at double speed.
					Thread.sleep((long) (DISTANCE * 1000));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}



	/**
	 * Hides the right axis and uses the left one, starting at 0 with exactly 5 evenly spaced
	 * labels. The description sits inside the 35 px top offset set below, and a tap shows the
	 * value through ActualValueMarkerView.
	 */
	public void initLineChart() {
		MyValueFormatter myValueFormatter=new MyValueFormatter("");
		ActualValueMarkerView mv = new ActualValueMarkerView(mContext,myValueFormatter);
		mv.setChartView(lineChart);
		lineChart.setMarker(mv);
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		lineChart.setScaleXEnabled(true);
		lineChart.setScaleYEnabled(false);

		XAxis xAxis = lineChart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLabels(true);

		xAxis.setTextColor(getResources().getColor(R.color.color_4A4A4A));
		xAxis.setAvoidFirstLastClipping(true);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelCount(3);
		xAxis.setTextSize(10f);
		xAxis.setGranularity(1.0f);

		YAxis rightYAxis = lineChart.getAxisRight();
		rightYAxis.setEnabled(false);

		YAxis leftYAxis = lineChart.getAxisLeft();
		leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftYAxis.setDrawAxisLine(true);
		leftYAxis.setDrawZeroLine(false);
		leftYAxis.setDrawGridLines(true);

		leftYAxis.setTextColor(getResources().getColor(R.color.color_4A4A4A));
		// The second argument forces exactly 5 labels, including both ends of the axis.
		leftYAxis.setLabelCount(5, true);
		leftYAxis.setTextSize(10f);
		leftYAxis.setAxisMinimum(0f);

		Legend mLegend = lineChart.getLegend();
		mLegend.setForm(Legend.LegendForm.NONE);

		lineChart.setScaleXEnabled(true);
		lineChart.setScaleYEnabled(true);
		lineChart.setNoDataText("暂无数据！");
		lineChart.setNoDataTextColor(getResources().getColor(R.color.color_999999));
		lineChart.setExtraOffsets(0, 35, 0, 15);
		Description description = new Description();
		description.setPosition(30f, 40f);
		description.setText("温度（℃）");
		description.setTextColor(getResources().getColor(R.color.color_999999));
		description.setTextSize(11f);
		description.setTextAlign(Paint.Align.LEFT);
		description.setEnabled(true);
		lineChart.setDescription(description);
	}

	/**
	 * Reuses data set 0 if the chart already has data and only swaps its values; otherwise it
	 * creates the LineData. Both paths animate the x axis over 500 ms.
	 */
	public void chartDataSet(ArrayList<Entry> values) {
		if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
			LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
			lineDataSet.setValues(values);
			lineDataSet.setColor(getResources().getColor(R.color.color_B85FC5));
			lineDataSet.setDrawCircles(false);

			lineChart.getData().notifyDataChanged();
			lineChart.notifyDataSetChanged();
			lineChart.invalidate();
			lineChart.animateX(500);

		} else {

			LineDataSet lineDataSet = new LineDataSet(values, "");
			lineDataSet.setColor(getResources().getColor(R.color.color_B85FC5));
			lineDataSet.setDrawCircles(false);

			LineData data = new LineData(lineDataSet);
			data.setValueTextColor(Color.WHITE);
			data.setDrawValues(false);
			data.setValueTextSize(9f);
			lineChart.setData(data);
			lineChart.animateX(500);


		}
	}


	@Override
	protected void afterReloginAction(List<Integer> requestIDs) {

	}

	@Override
	protected void initToolbar() {
		// Title bar with a back button and no right-side image.
		new BaseActivity.TitleBuilder(mContext).setTitle("沥青砼运输详情").setShowToolbar(true)
				.setShowBackEnable().setShowRightImgEnable(false)
				.build();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map after the activity is destroyed, which is also when PointReplayThread
		// stops looping.
		mMapView.onDestroy();
	}



	@Override
	protected void onResume(){
		super.onResume();
		// The map view follows the activity's resume and pause so it stops and restarts rendering
		// with it.
		mMapView.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		mMapView.onPause();
	}


}
