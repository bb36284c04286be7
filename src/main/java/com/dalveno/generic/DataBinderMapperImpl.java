/*
 * Maps Android layout resource ids to data binding classes, so the right ViewDataBinding is built
 * for a view inflated from one of this app's layouts. A static SparseIntArray turns each R.layout
 * id into a dense internal number from 1 to 168. getDataBinder looks up that number, requires the
 * root view to carry a tag, and hands the call to one of four factory methods, each covering a
 * block of numbers. Each factory case constructs its binding only when the tag equals that
 * layout's expected root tag, and throws IllegalArgumentException otherwise. getLayoutId works the
 * other way, from a root tag back to an R.layout id by reflection, and collectDependencies
 * supplies one further mapper from the data binding library. The table is filled once in the
 * static initializer and only read after that.
 */
package com.dalveno.generic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import u1.DateLayoutBinding;
import u1.TodaysTaskZaltaRoItemBinding;
import u1.ViewUserJobLocationFragmentBinding;
import u1.AcmeFlourPreviewDialogFragmentBinding;
import u1.AttendanceAddFragmentBinding;
import u1.CartDialogListItemBinding;
import u1.FragmentDashboardBinding;
import u1.MarketSalesAndCollectionAddListItemBinding;
import u1.OrderDetailsInvoiceSectionItemBinding;
import u1.OrderSummaryByUserFragmentBinding;
import u1.ProgressIndicatorItemBinding;
import u1.SiteDetailsFragmentBinding;
import u1.ActivityBarcodeScannerNewBinding;
import u1.TargetAndAchievementOptionFragmentBinding;
import u1.DemandAddListItemBinding;
import u1.TourAllowanceClaimAddFragmentBinding;
import u1.AcmeOrderAddFragmentBinding;
import u1.AvailableBluetoothDeviceDialogFragmentBinding;
import u1.CartFilterDialogFragmentBinding;
import u1.ImageAddLayoutBinding;
import u1.VelviRenFragmentBinding;
import u1.OrderDetailsListItemBinding;
import u1.OrderSummaryByUserListItemBinding;
import u1.BrareZaListFilterDialogFragmentBinding;
import u1.SiteLayoutBinding;
import u1.ActivityChangePasswordBinding;
import u1.TargetAndAchievementSubListItemBinding;
import u1.DemandAddListTitleBinding;
import u1.TourAllowanceClaimListFilterDialogFragmentBinding;
import u1.AcmeOrderAddFragmentItemBinding;
import u1.AvailableBluetoothDeviceDialogListItemBinding;
import u1.CartProductFragmentBinding;
import u1.ImageLayoutBinding;
import u1.VelviRenListItemBinding;
import u1.OrderDetailsProductListItemBinding;
import u1.OtpVerificationDialogFragmentBinding;
import u1.BrareZaListFragmentBinding;
import u1.SiteListFilterDialogFragmentBinding;
import u1.ActivityInvoiceSummaryBinding;
import u1.TargetAndAchievementTabHolderFragmentBinding;
import u1.DistributorDetailsQrCodePdfPreviewFragmentBinding;
import u1.TourAllowanceClaimListFragmentBinding;
import u1.AcmeOrderPreviewDialogFragmentBinding;
import u1.BankListFragmentBinding;
import u1.CartProductItemBinding;
import u1.InvoiceSummaryByCustomerFragmentBinding;
import u1.VelviRenWithSalesAndCollectionListItemBinding;
import u1.OrderPreviewDialogFragmentBinding;
import u1.PendingCustomerListFragmentBinding;
import u1.BrareZaListItemBinding;
import u1.SiteListFragmentBinding;
import u1.ActivityNoticeDetailsBinding;
import u1.TargetFilterDialogFragmentBinding;
import u1.FileDisplayLayoutBinding;
import u1.TourAllowanceClaimListItemBinding;
import u1.AcmeOrderProductItemBinding;
import u1.BankListItemBinding;
import u1.CommonDialogFragmentBinding;
import u1.InvoiceSummaryByCustomerListItemBinding;
import u1.MemoProgressIndicatorBinding;
import u1.OrderProductListItemBinding;
import u1.PendingCustomerListItemBinding;
import u1.BrareZaManageFragmentBinding;
import u1.SiteListItemBinding;
import u1.ActivityNoticeListBinding;
import u1.TargetFragmentBinding;
import u1.FileLayoutBinding;
import u1.TrainingActivityListItemBinding;
import u1.AcmeOrderProductListFragmentBinding;
import u1.BarChartDashboardLayoutBinding;
import u1.CommonDialogListItemBinding;
import u1.InvoiceSummaryByDealerFragmentBinding;
import u1.NoDataLayoutBinding;
import u1.OrderSummaryByCustomerFragmentBinding;
import u1.ProductDetailsFragmentBinding;
import u1.QrCodeGeneratorFragmentBinding;
import u1.SiteManageFragmentBinding;
import u1.ActivityOrderSummaryBinding;
import u1.TargetListItemBinding;
import u1.FilterDateRangeLayoutBinding;
import u1.TrainingDetailsFragmentBinding;
import u1.AcmePasticsDialogItemBinding;
import u1.BarChartItemLayoutBinding;
import u1.CustomerDetailsQrCodePdfPreviewFragmentBinding;
import u1.InvoiceSummaryByDealerListItemBinding;
import u1.NoticeFileDisplayLayoutBinding;
import u1.OrderSummaryByCustomerListItemBinding;
import u1.ProductListFragmentBinding;
import u1.QrPrintLayoutBinding;
import u1.SiteUpdateLocationFragmentBinding;
import u1.ActivityViewCustomerLocationBinding;
import u1.TeamFragmentBinding;
import u1.FilterMonthYearLayoutBinding;
import u1.TrainingListFragmentBinding;
import u1.AcmePlasticsOrderDetailsFragmentBinding;
import u1.BooleanInputLayoutBinding;
import u1.CustomerTypeCountItemLayoutBinding;
import u1.InvoiceSummaryByDistributorFragmentBinding;
import u1.NoticeListFragmentBinding;
import u1.OrderSummaryByDealerFragmentBinding;
import u1.ProductListItemBinding;
import u1.SalesTargetFragmentBinding;
import u1.SpinnerLayoutBinding;
import u1.AcmeFlourOrderAddFragmentBinding;
import u1.FilterSpinnerLayoutBinding;
import u1.TextInputLayoutBinding;
import u1.TrainingListItemBinding;
import u1.AcmePlasticsOrderListItemBinding;
import u1.BooleanLayoutBinding;
import u1.DashboardReportFragmentBinding;
import u1.InvoiceSummaryByDistributorListItemBinding;
import u1.NoticeListItemBinding;
import u1.OrderSummaryByDealerListItemBinding;
import u1.ProductOfferDetailsFragmentBinding;
import u1.ServiceIncomeAddFragmentBinding;
import u1.SyncListItemBinding;
import u1.AcmeFlourOrderAddFragmentItemBinding;
import u1.FilterStatusLayoutBinding;
import u1.TextLayoutBinding;
import u1.UpdateAttendanceLocationFragmentBinding;
import u1.AcmePlasticsProductFilterDialogFragmentBinding;
import u1.BottomSheetDialogTopLayoutBinding;
import u1.InvoiceSummaryByProductFragmentBinding;
import u1.NotificationHolderFragmentBinding;
import u1.OrderSummaryByDistributorFragmentBinding;
import u1.ProductOfferListContainerFragmentBinding;
import u1.ServiceIncomeListFilterDialogFragmentBinding;
import u1.TargetAndAchievementBarChartItemLayoutBinding;
import u1.AcmeFlourOrderDetailsFragmentBinding;
import u1.DashboardV2FilterDialogFragmentBinding;
import u1.FilterTopLayoutBinding;
import u1.TitleListLayoutBinding;
import u1.UserSalesAndCollectionReportListFragmentBinding;
import u1.AlertDialogueWithProgressBarBinding;
import u1.CartDetailsCampaignListItemBinding;
import u1.InvoiceSummaryByProductListItemBinding;
import u1.NotificationListFragmentBinding;
import u1.OrderSummaryByDistributorListItemBinding;
import u1.ProductOfferListContainerItemBinding;
import u1.ServiceIncomeListFragmentBinding;
import u1.TargetAndAchievementListFilterDialogFragmentBinding;
import u1.AcmeFlourOrderListItemBinding;
import u1.DashboardV2FragmentBinding;
import u1.TodaysTaskDetailsFragmentBinding;
import u1.UserSalesAndCollectionReportListItemBinding;
import u1.ApproveLayoutBinding;
import u1.CartDetailsFragmentBinding;
import u1.ForecastListFragmentBinding;
import u1.MapFragmentBinding;
import u1.OrderDetailsCampaignListItemBinding;
import u1.OrderSummaryByProductFragmentBinding;
import u1.ProductOfferListDialogFragmentBinding;
import u1.ServiceIncomeListItemBinding;
import u1.TargetAndAchievementListFragmentBinding;
import u1.AcmeFlourOrderProductListFragmentBinding;
import u1.DashboardV2TabFragmentBinding;
import u1.TodaysTaskFragmentBinding;
import u1.ViewUserAttendanceLocationFragmentBinding;
import u1.ArrowMenuListItemBinding;
import u1.CartDetailsFragmentItemBinding;
import u1.ForecastListItemBinding;
import u1.MarketFragmentBinding;
import u1.OrderDetailsFragmentBinding;
import u1.OrderSummaryByProductListItemBinding;
import u1.ProfileInfoFragmentBinding;
import u1.SimpleListItemBinding;
import u1.TargetAndAchievementListItemBinding;
import u1.AcmeFlourOrderProductListItemBinding;

/**
 * Holds no instance state: every field is static and final, so all instances share the one lookup
 * table and behave alike. For a layout id it has no entry for, it returns null rather than
 * throwing, so a caller holding several mappers can go on to another one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0. SparseIntArray.get returns 0 for a key that was never put,
   * and getDataBinder reads 0 as "not one of these layouts", so a layout given 0 could never reach
   * its factory case.
   */
  private static final int LAYOUT_ACTIVITYBARCODESCANNERNEW = 1;

  /**
   * Each constant is exactly one more than the one before, with no gaps and no repeats.
   * getDataBinder picks the factory method from the value alone, so a repeated value inside one
   * switch would not compile, and a gap would leave an unused number.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 2;

  /**
   * Group membership depends on the value only: (3 - 1) / 50 = 0, so this number and every other
   * number up to 50 must have its case in createFirstBindingGroup and in no other factory method.
   */
  private static final int LAYOUT_ACTIVITYINVOICESUMMARY = 3;

  private static final int LAYOUT_ACTIVITYNOTICEDETAILS = 4;

  private static final int LAYOUT_ACTIVITYNOTICELIST = 5;

  private static final int LAYOUT_ACTIVITYORDERSUMMARY = 6;

  private static final int LAYOUT_ACTIVITYVIEWCUSTOMERLOCATION = 7;

  /**
   * Numbers follow the order of the put calls and of the factory cases, not the order of resource
   * ids. Inserting a layout before this point shifts every later number by one and can push a
   * group's last number, such as 50, into the next group's method, which would then need its case
   * moved.
   */
  private static final int LAYOUT_ACMEFLOURORDERADDFRAGMENT = 8;

  /**
   * Spelled exactly as the R.layout field it is paired with in the static block. The binding class
   * that its case builds is spelled differently, so a text search for one spelling will not find
   * the other.
   */
  private static final int LAYOUT_ACMEFLOURORDERADDFRAGMNETITEM = 9;

  private static final int LAYOUT_ACMEFLOURORDERDETAILSFRAGMENT = 10;

  private static final int LAYOUT_ACMEFLOURORDERLISTITEMLAYOUT = 11;

  private static final int LAYOUT_ACMEFLOURORDERPRODUCTLISTFRAGMENT = 12;

  private static final int LAYOUT_ACMEFLOURORDERPRODUCTLISTITEM = 13;

  private static final int LAYOUT_ACMEFLOURPREVIEWDIALOGFRAGMENT = 14;

  private static final int LAYOUT_ACMEORDERADDFRAGMENT = 15;

  private static final int LAYOUT_ACMEORDERADDFRAGMENTITEM = 16;

  private static final int LAYOUT_ACMEORDERPREVIEWDIALOGFRAGMENT = 17;

  private static final int LAYOUT_ACMEORDERPRODUCTITEM = 18;

  private static final int LAYOUT_ACMEORDERPRODUCTLISTFRAGMENT = 19;

  /**
   * Number 20. Its case in createFirstBindingGroup checks a tag built from the same resource name
   * that the put call pairs with it, so the constant, the put and the case must all be changed
   * together.
   */
  private static final int LAYOUT_ACMEPASTICSDIALOGITEM = 20;

  private static final int LAYOUT_ACMEPLASTICSORDERDETAILSFRAGMENT = 21;

  private static final int LAYOUT_ACMEPLASTICSORDERLISTITEMLAYOUT = 22;

  private static final int LAYOUT_ACMEPLASTICSPRODUCTFILTERDIALOGFRAGMENT = 23;

  private static final int LAYOUT_ALERTDIALOGUEWITHPROGRESSBAR = 24;

  private static final int LAYOUT_APPROVELAYOUT = 25;

  private static final int LAYOUT_ARROWMENULISTITEM = 26;

  private static final int LAYOUT_ATTENDANCEADDFRAGMENT = 27;

  private static final int LAYOUT_AVAILABLEBLUETOOTHDEVICEDIALOGFRAGMENT = 28;

  private static final int LAYOUT_AVAILABLEBLUETOOTHDEVICEDIALOGLISTITEM = 29;

  /**
   * Numbers 30 and 31 belong to a list fragment and its item layout. They are separate entries
   * with separate cases, and neither case accepts the other's root tag, so binding an item view
   * under the fragment's id throws.
   */
  private static final int LAYOUT_BANKLISTFRAGMENT = 30;

  private static final int LAYOUT_BANKLISTITEM = 31;

  private static final int LAYOUT_BARCHARTDASHBOARDLAYOUT = 32;

  private static final int LAYOUT_BARCHARTITEMLAYOUT = 33;

  private static final int LAYOUT_BOOLEANINPUTLAYOUT = 34;

  private static final int LAYOUT_BOOLEANLAYOUT = 35;

  private static final int LAYOUT_BOTTOMSHEETDIALOGTOPLAYOUT = 36;

  private static final int LAYOUT_CARTDETAILSCAMPAIGNLISTITEM = 37;

  private static final int LAYOUT_CARTDETAILSFRAGMENT = 38;

  private static final int LAYOUT_CARTDETAILSFRAGMENTITEM = 39;

  private static final int LAYOUT_CARTDIALOGLISTITEM = 40;

  private static final int LAYOUT_CARTFILTERDIALOGFRAGMENT = 41;

  private static final int LAYOUT_CARTPRODUCTFRAGMENT = 42;

  private static final int LAYOUT_CARTPRODUCTITEM = 43;

  private static final int LAYOUT_COMMONDIALOGFRAGMENT = 44;

  private static final int LAYOUT_COMMONDIALOGLISTITEM = 45;

  private static final int LAYOUT_CUSTOMERDETAILSQRCODEPDFPREVIEWFRAGMENT = 46;

  private static final int LAYOUT_CUSTOMERTYPECOUNTITEMLAYOUT = 47;

  private static final int LAYOUT_DASHBOARDREPORTFRAGMENT = 48;

  private static final int LAYOUT_DASHBOARDV2FILTERDIALOGFRAGMENT = 49;

  /**
   * Value 50 is the last number in the first block: (50 - 1) / 50 = 0, whereas 51 on the next line
   * gives (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_DASHBOARDV2FRAGMENT = 50;

  /**
   * First number of the second block, handled by createSecondBindingGroup. That method's switch
   * must list every value from 51 to 100, since any value in that range without a case there falls
   * through to its trailing return null.
   */
  private static final int LAYOUT_DASHBOARDV2TABFRAGMENT = 51;

  private static final int LAYOUT_DATELAYOUT = 52;

  private static final int LAYOUT_DEMANDADDLISTITEM = 53;

  private static final int LAYOUT_DEMANDADDLISTTITLE = 54;

  private static final int LAYOUT_DISTRIBUTORDETAILSQRCODEPDFPREVIEWFRAGMENT = 55;

  private static final int LAYOUT_FILEDISPLAYLAYOUT = 56;

  private static final int LAYOUT_FILELAYOUT = 57;

  /**
   * Number 58, still in the second block because (58 - 1) / 50 = 1. The five filter_* layouts take
   * consecutive numbers 58 to 62, all handled in the same method.
   */
  private static final int LAYOUT_FILTERDATERANGELAYOUT = 58;

  private static final int LAYOUT_FILTERMONTHYEARLAYOUT = 59;

  private static final int LAYOUT_FILTERSPINNERLAYOUT = 60;

  private static final int LAYOUT_FILTERSTATUSLAYOUT = 61;

  private static final int LAYOUT_FILTERTOPLAYOUT = 62;

  private static final int LAYOUT_FORECASTLISTFRAGMENT = 63;

  private static final int LAYOUT_FORECASTLISTITEM = 64;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 65;

  private static final int LAYOUT_IMAGEADDLAYOUT = 66;

  private static final int LAYOUT_IMAGELAYOUT = 67;

  private static final int LAYOUT_INVOICESUMMARYBYCUSTOMERFRAGMENT = 68;

  private static final int LAYOUT_INVOICESUMMARYBYCUSTOMERLISTITEM = 69;

  private static final int LAYOUT_INVOICESUMMARYBYDEALERFRAGMENT = 70;

  private static final int LAYOUT_INVOICESUMMARYBYDEALERLISTITEM = 71;

  private static final int LAYOUT_INVOICESUMMARYBYDISTRIBUTORFRAGMENT = 72;

  private static final int LAYOUT_INVOICESUMMARYBYDISTRIBUTORLISTITEM = 73;

  private static final int LAYOUT_INVOICESUMMARYBYPRODUCTFRAGMENT = 74;

  private static final int LAYOUT_INVOICESUMMARYBYPRODUCTLISTITEM = 75;

  private static final int LAYOUT_MAPFRAGMENT = 76;

  private static final int LAYOUT_MARKETFRAGMENT = 77;

  private static final int LAYOUT_MARKETSALESANDCOLLECTIONADDLISTITEM = 78;

  /**
   * Value 79. Its case builds VelviRenFragmentBinding, so the binding class name does not follow
   * this constant's name. The same holds for values 80 and 81 on the next two constants.
   */
  private static final int LAYOUT_MARKETTARGETFRAGMENT = 79;

  private static final int LAYOUT_MARKETTARGETLISTITEM = 80;

  /**
   * Value 81, the third of the three market_target entries. Its case accepts only the root tag of
   * market_target_with_sales_and_collection_list_item and builds
   * VelviRenWithSalesAndCollectionListItemBinding.
   */
  private static final int LAYOUT_MARKETTARGETWITHSALESANDCOLLECTIONLISTITEM = 81;

  private static final int LAYOUT_MEMOPROGRESSINDICATOR = 82;

  private static final int LAYOUT_NODATALAYOUT = 83;

  private static final int LAYOUT_NOTICEFILEDISPLAYLAYOUT = 84;

  private static final int LAYOUT_NOTICELISTFRAGMENT = 85;

  private static final int LAYOUT_NOTICELISTITEM = 86;

  private static final int LAYOUT_NOTIFICATIONHOLDERFRAGMENT = 87;

  private static final int LAYOUT_NOTIFICATIONLISTFRAGMENT = 88;

  private static final int LAYOUT_ORDERDETAILSCAMPAIGNLISTITEM = 89;

  private static final int LAYOUT_ORDERDETAILSFRAGMENT = 90;

  private static final int LAYOUT_ORDERDETAILSINVOICESECTIONITEM = 91;

  private static final int LAYOUT_ORDERDETAILSLISTITEM = 92;

  private static final int LAYOUT_ORDERDETAILSPRODUCTLISTITEM = 93;

  private static final int LAYOUT_ORDERPREVIEWDIALOGFRAGMENT = 94;

  private static final int LAYOUT_ORDERPRODUCTLISTITEM = 95;

  private static final int LAYOUT_ORDERSUMMARYBYCUSTOMERFRAGMENT = 96;

  private static final int LAYOUT_ORDERSUMMARYBYCUSTOMERLISTITEM = 97;

  private static final int LAYOUT_ORDERSUMMARYBYDEALERFRAGMENT = 98;

  private static final int LAYOUT_ORDERSUMMARYBYDEALERLISTITEM = 99;

  /**
   * Value 100 is the last number served by createSecondBindingGroup: (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ORDERSUMMARYBYDISTRIBUTORFRAGMENT = 100;

  /**
   * Value 101 starts the third block: (101 - 1) / 50 = 2. So this list item lives in
   * createThirdBindingGroup, even though its fragment, number 100, sits in the second.
   */
  private static final int LAYOUT_ORDERSUMMARYBYDISTRIBUTORLISTITEM = 101;

  private static final int LAYOUT_ORDERSUMMARYBYPRODUCTFRAGMENT = 102;

  private static final int LAYOUT_ORDERSUMMARYBYPRODUCTLISTITEM = 103;

  private static final int LAYOUT_ORDERSUMMARYBYUSERFRAGMENT = 104;

  private static final int LAYOUT_ORDERSUMMARYBYUSERLISTITEM = 105;

  private static final int LAYOUT_OTPVERIFICATIONDIALOGFRAGMENT = 106;

  private static final int LAYOUT_PENDINGCUSTOMERLISTFRAGMENT = 107;

  private static final int LAYOUT_PENDINGCUSTOMERLISTITEM = 108;

  private static final int LAYOUT_PRODUCTDETAILSFRAGMENT = 109;

  private static final int LAYOUT_PRODUCTLISTFRAGMENT = 110;

  private static final int LAYOUT_PRODUCTLISTITEM = 111;

  private static final int LAYOUT_PRODUCTOFFERDETAILSFRAGMENT = 112;

  private static final int LAYOUT_PRODUCTOFFERLISTCONTAINERFRAGMENT = 113;

  private static final int LAYOUT_PRODUCTOFFERLISTCONTAINERITEM = 114;

  private static final int LAYOUT_PRODUCTOFFERLISTDIALOGFRAGMENT = 115;

  private static final int LAYOUT_PROFILEINFOFRAGMENT = 116;

  private static final int LAYOUT_PROGRESSINDICATORITEM = 117;

  /**
   * Values 118 to 121 lead to binding classes whose names begin with BrareZa rather than following
   * these constant names. Their cases in createThirdBindingGroup still check tags built from the
   * project_demand resource names.
   */
  private static final int LAYOUT_PROJECTDEMANDLISTFILTERDIALOGFRAGMENT = 118;

  private static final int LAYOUT_PROJECTDEMANDLISTFRAGMENT = 119;

  private static final int LAYOUT_PROJECTDEMANDLISTITEM = 120;

  private static final int LAYOUT_PROJECTDEMANDMANAGEFRAGMENT = 121;

  private static final int LAYOUT_QRCODEGENERATORFRAGMENT = 122;

  private static final int LAYOUT_QRPRINTLAYOUT = 123;

  private static final int LAYOUT_SALESTARGETFRAGMENT = 124;

  private static final int LAYOUT_SERVICEINCOMEADDFRAGMENT = 125;

  private static final int LAYOUT_SERVICEINCOMELISTFILTERDIALOGFRAGMENT = 126;

  private static final int LAYOUT_SERVICEINCOMELISTFRAGMENT = 127;

  private static final int LAYOUT_SERVICEINCOMELISTITEM = 128;

  private static final int LAYOUT_SIMPLELISTITEM = 129;

  private static final int LAYOUT_SITEDETAILSFRAGMENT = 130;

  private static final int LAYOUT_SITELAYOUT = 131;

  private static final int LAYOUT_SITELISTFILTERDIALOGFRAGMENT = 132;

  private static final int LAYOUT_SITELISTFRAGMENT = 133;

  private static final int LAYOUT_SITELISTITEM = 134;

  private static final int LAYOUT_SITEMANAGEFRAGMENT = 135;

  private static final int LAYOUT_SITEUPDATELOCATIONFRAGMENT = 136;

  private static final int LAYOUT_SPINNERLAYOUT = 137;

  private static final int LAYOUT_SYNCLISTITEM = 138;

  private static final int LAYOUT_TARGETANDACHIEVEMENTBARCHARTITEMLAYOUT = 139;

  private static final int LAYOUT_TARGETANDACHIEVEMENTLISTFILTERDIALOGFRAGMENT = 140;

  private static final int LAYOUT_TARGETANDACHIEVEMENTLISTFRAGMENT = 141;

  private static final int LAYOUT_TARGETANDACHIEVEMENTLISTITEM = 142;

  private static final int LAYOUT_TARGETANDACHIEVEMENTOPTIONFRAGMENT = 143;

  private static final int LAYOUT_TARGETANDACHIEVEMENTSUBLISTITEM = 144;

  private static final int LAYOUT_TARGETANDACHIEVEMENTTABHOLDERFRAGMENT = 145;

  private static final int LAYOUT_TARGETFILTERDIALOGFRAGMENT = 146;

  private static final int LAYOUT_TARGETFRAGMENT = 147;

  private static final int LAYOUT_TARGETLISTITEM = 148;

  private static final int LAYOUT_TEAMFRAGMENT = 149;

  /**
   * Value 150 closes the third block: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_TEXTINPUTLAYOUT = 150;

  /**
   * Value 151 opens the fourth block: (151 - 1) / 50 = 3. text_layout therefore sits in
   * createFourthBindingGroup while text_input_layout, number 150, sits in the third.
   */
  private static final int LAYOUT_TEXTLAYOUT = 151;

  private static final int LAYOUT_TITLELISTLAYOUT = 152;

  private static final int LAYOUT_TODAYSTASKDETAILSFRAGMENT = 153;

  private static final int LAYOUT_TODAYSTASKFRAGMENT = 154;

  /**
   * Value 155. Its case builds TodaysTaskZaltaRoItemBinding, whose name differs from this
   * constant's. The tag it checks is built from todays_task_tour_plan_item.
   */
  private static final int LAYOUT_TODAYSTASKTOURPLANITEM = 155;

  private static final int LAYOUT_TOURALLOWANCECLAIMADDFRAGMENT = 156;

  private static final int LAYOUT_TOURALLOWANCECLAIMLISTFILTERDIALOGFRAGMENT = 157;

  private static final int LAYOUT_TOURALLOWANCECLAIMLISTFRAGMENT = 158;

  private static final int LAYOUT_TOURALLOWANCECLAIMLISTITEM = 159;

  private static final int LAYOUT_TRAININGACTIVITYLISTITEM = 160;

  private static final int LAYOUT_TRAININGDETAILSFRAGMENT = 161;

  private static final int LAYOUT_TRAININGLISTFRAGMENT = 162;

  private static final int LAYOUT_TRAININGLISTITEM = 163;

  private static final int LAYOUT_UPDATEATTENDANCELOCATIONFRAGMENT = 164;

  private static final int LAYOUT_USERSALESANDCOLLECTIONREPORTLISTFRAGMENT = 165;

  private static final int LAYOUT_USERSALESANDCOLLECTIONREPORTLISTITEM = 166;

  private static final int LAYOUT_VIEWUSERATTENDANCELOCATIONFRAGMENT = 167;

  /**
   * Value 168 is the highest number, and (168 - 1) / 50 = 3, so the dispatch switch needs no fifth
   * case. New numbers 169 to 200 would still give 3 and need cases in createFourthBindingGroup.
   * Number 201 would give 4, which has no dispatch case and would return null.
   */
  private static final int LAYOUT_VIEWUSERJOBLOCATIONFRAGMENT = 168;

  /**
   * Keys are R.layout resource ids and values are the dense numbers above. The initial capacity of
   * 168 equals the number of put calls below, so the array need not grow while the static block
   * runs. All writes happen during class initialization, which the JVM completes before any thread
   * can read the field.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(168);

  static {
	  // Each put pairs one R.layout id with its internal number. Call order does not matter to the
	  // array, because SparseIntArray keeps its keys sorted itself. If two calls used the same
	  // key, the later value would replace the earlier one, leaving one internal number
	  // unreachable.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_scanner_new, LAYOUT_ACTIVITYBARCODESCANNERNEW);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice_summary, LAYOUT_ACTIVITYINVOICESUMMARY);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_details, LAYOUT_ACTIVITYNOTICEDETAILS);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_list, LAYOUT_ACTIVITYNOTICELIST);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_summary, LAYOUT_ACTIVITYORDERSUMMARY);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_customer_location, LAYOUT_ACTIVITYVIEWCUSTOMERLOCATION);
	  // Here the R.layout field name and the constant name use different prefixes. The pairing is
	  // made by this call, not by the names, so renaming either side must keep this line in step.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_order_add_fragment, LAYOUT_ACMEFLOURORDERADDFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_order_add_fragmnet_item, LAYOUT_ACMEFLOURORDERADDFRAGMNETITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_order_details_fragment, LAYOUT_ACMEFLOURORDERDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_order_list_item_layout, LAYOUT_ACMEFLOURORDERLISTITEMLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_order_product_list_fragment, LAYOUT_ACMEFLOURORDERPRODUCTLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_order_product_list_item, LAYOUT_ACMEFLOURORDERPRODUCTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_flour_preview_dialog_fragment, LAYOUT_ACMEFLOURPREVIEWDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_order_add_fragment, LAYOUT_ACMEORDERADDFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_order_add_fragment_item, LAYOUT_ACMEORDERADDFRAGMENTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_order_preview_dialog_fragment, LAYOUT_ACMEORDERPREVIEWDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_order_product_item, LAYOUT_ACMEORDERPRODUCTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_order_product_list_fragment, LAYOUT_ACMEORDERPRODUCTLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_pastics_dialog_item, LAYOUT_ACMEPASTICSDIALOGITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_plastics_order_details_fragment, LAYOUT_ACMEPLASTICSORDERDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_plastics_order_list_item_layout, LAYOUT_ACMEPLASTICSORDERLISTITEMLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.akij_plastics_product_filter_dialog_fragment, LAYOUT_ACMEPLASTICSPRODUCTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialogue_with_progress_bar, LAYOUT_ALERTDIALOGUEWITHPROGRESSBAR);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.approve_layout, LAYOUT_APPROVELAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arrow_menu_list_item, LAYOUT_ARROWMENULISTITEM);
	  // Number 27: its case in createFirstBindingGroup accepts only the tag
	  // "layout/attendance_add_fragment_0" and builds AttendanceAddFragmentBinding.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_add_fragment, LAYOUT_ATTENDANCEADDFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.available_bluetooth_device_dialog_fragment, LAYOUT_AVAILABLEBLUETOOTHDEVICEDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.available_bluetooth_device_dialog_list_item, LAYOUT_AVAILABLEBLUETOOTHDEVICEDIALOGLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bank_list_fragment, LAYOUT_BANKLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bank_list_item, LAYOUT_BANKLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bar_chart_dashboard_layout, LAYOUT_BARCHARTDASHBOARDLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bar_chart_item_layout, LAYOUT_BARCHARTITEMLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boolean_input_layout, LAYOUT_BOOLEANINPUTLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boolean_layout, LAYOUT_BOOLEANLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_top_layout, LAYOUT_BOTTOMSHEETDIALOGTOPLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_details_campaign_list_item, LAYOUT_CARTDETAILSCAMPAIGNLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_details_fragment, LAYOUT_CARTDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_details_fragment_item, LAYOUT_CARTDETAILSFRAGMENTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_dialog_list_item, LAYOUT_CARTDIALOGLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_filter_dialog_fragment, LAYOUT_CARTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_product_fragment, LAYOUT_CARTPRODUCTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_product_item, LAYOUT_CARTPRODUCTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_fragment, LAYOUT_COMMONDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_list_item, LAYOUT_COMMONDIALOGLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_details_qr_code_pdf_preview_fragment, LAYOUT_CUSTOMERDETAILSQRCODEPDFPREVIEWFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_type_count_item_layout, LAYOUT_CUSTOMERTYPECOUNTITEMLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_report_fragment, LAYOUT_DASHBOARDREPORTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_v2_filter_dialog_fragment, LAYOUT_DASHBOARDV2FILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_v2_fragment, LAYOUT_DASHBOARDV2FRAGMENT);
	  // dashboard_v2_tab_fragment gets number 51, the first key whose binding is built by
	  // createSecondBindingGroup. The two dashboard_v2 entries just above it, 49 and 50, are still
	  // built by the first method.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_v2_tab_fragment, LAYOUT_DASHBOARDV2TABFRAGMENT);
	  // A small shared layout such as date_layout gets its own number and case like any screen. If
	  // it is included inside other layouts, each use still goes through this table under its own
	  // resource id.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_layout, LAYOUT_DATELAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.demand_add_list_item, LAYOUT_DEMANDADDLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.demand_add_list_title, LAYOUT_DEMANDADDLISTTITLE);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.distributor_details_qr_code_pdf_preview_fragment, LAYOUT_DISTRIBUTORDETAILSQRCODEPDFPREVIEWFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_display_layout, LAYOUT_FILEDISPLAYLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_layout, LAYOUT_FILELAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_date_range_layout, LAYOUT_FILTERDATERANGELAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_month_year_layout, LAYOUT_FILTERMONTHYEARLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_spinner_layout, LAYOUT_FILTERSPINNERLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_status_layout, LAYOUT_FILTERSTATUSLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_top_layout, LAYOUT_FILTERTOPLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forecast_list_fragment, LAYOUT_FORECASTLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forecast_list_item, LAYOUT_FORECASTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_add_layout, LAYOUT_IMAGEADDLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_layout, LAYOUT_IMAGELAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_customer_fragment, LAYOUT_INVOICESUMMARYBYCUSTOMERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_customer_list_item, LAYOUT_INVOICESUMMARYBYCUSTOMERLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_dealer_fragment, LAYOUT_INVOICESUMMARYBYDEALERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_dealer_list_item, LAYOUT_INVOICESUMMARYBYDEALERLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_distributor_fragment, LAYOUT_INVOICESUMMARYBYDISTRIBUTORFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_distributor_list_item, LAYOUT_INVOICESUMMARYBYDISTRIBUTORLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_product_fragment, LAYOUT_INVOICESUMMARYBYPRODUCTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_summary_by_product_list_item, LAYOUT_INVOICESUMMARYBYPRODUCTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_fragment, LAYOUT_MARKETFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_sales_and_collection_add_list_item, LAYOUT_MARKETSALESANDCOLLECTIONADDLISTITEM);
	  // The three market_target layouts are paired with numbers 79 to 81. Their bindings are the
	  // VelviRen classes built in createSecondBindingGroup.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_target_fragment, LAYOUT_MARKETTARGETFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_target_list_item, LAYOUT_MARKETTARGETLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_target_with_sales_and_collection_list_item, LAYOUT_MARKETTARGETWITHSALESANDCOLLECTIONLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.memo_progress_indicator, LAYOUT_MEMOPROGRESSINDICATOR);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_data_layout, LAYOUT_NODATALAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_file_display_layout, LAYOUT_NOTICEFILEDISPLAYLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_list_fragment, LAYOUT_NOTICELISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_list_item, LAYOUT_NOTICELISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_holder_fragment, LAYOUT_NOTIFICATIONHOLDERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_list_fragment, LAYOUT_NOTIFICATIONLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_details_campaign_list_item, LAYOUT_ORDERDETAILSCAMPAIGNLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_details_fragment, LAYOUT_ORDERDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_details_invoice_section_item, LAYOUT_ORDERDETAILSINVOICESECTIONITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_details_list_item, LAYOUT_ORDERDETAILSLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_details_product_list_item, LAYOUT_ORDERDETAILSPRODUCTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_preview_dialog_fragment, LAYOUT_ORDERPREVIEWDIALOGFRAGMENT);
	  // Number 95 is the last order_* entry before the summary layouts. The order summary
	  // fragments and list items that follow alternate numbers, 96 to 105.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_product_list_item, LAYOUT_ORDERPRODUCTLISTITEM);
	  // Numbers 96 to 100 fall in the second factory method and 101 to 105 in the third. So the
	  // order_summary layouts are split across two methods by value, even though they sit next to
	  // each other here.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_customer_fragment, LAYOUT_ORDERSUMMARYBYCUSTOMERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_customer_list_item, LAYOUT_ORDERSUMMARYBYCUSTOMERLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_dealer_fragment, LAYOUT_ORDERSUMMARYBYDEALERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_dealer_list_item, LAYOUT_ORDERSUMMARYBYDEALERLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_distributor_fragment, LAYOUT_ORDERSUMMARYBYDISTRIBUTORFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_distributor_list_item, LAYOUT_ORDERSUMMARYBYDISTRIBUTORLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_product_fragment, LAYOUT_ORDERSUMMARYBYPRODUCTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_product_list_item, LAYOUT_ORDERSUMMARYBYPRODUCTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_user_fragment, LAYOUT_ORDERSUMMARYBYUSERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_summary_by_user_list_item, LAYOUT_ORDERSUMMARYBYUSERLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.otp_verification_dialog_fragment, LAYOUT_OTPVERIFICATIONDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pending_customer_list_fragment, LAYOUT_PENDINGCUSTOMERLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pending_customer_list_item, LAYOUT_PENDINGCUSTOMERLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_details_fragment, LAYOUT_PRODUCTDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_fragment, LAYOUT_PRODUCTLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_item, LAYOUT_PRODUCTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_offer_details_fragment, LAYOUT_PRODUCTOFFERDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_offer_list_container_fragment, LAYOUT_PRODUCTOFFERLISTCONTAINERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_offer_list_container_item, LAYOUT_PRODUCTOFFERLISTCONTAINERITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_offer_list_dialog_fragment, LAYOUT_PRODUCTOFFERLISTDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_info_fragment, LAYOUT_PROFILEINFOFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_indicator_item, LAYOUT_PROGRESSINDICATORITEM);
	  // The four project_demand layouts take numbers 118 to 121. Their cases build BrareZa binding
	  // classes.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_demand_list_filter_dialog_fragment, LAYOUT_PROJECTDEMANDLISTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_demand_list_fragment, LAYOUT_PROJECTDEMANDLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_demand_list_item, LAYOUT_PROJECTDEMANDLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_demand_manage_fragment, LAYOUT_PROJECTDEMANDMANAGEFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_code_generator_fragment, LAYOUT_QRCODEGENERATORFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_print_layout, LAYOUT_QRPRINTLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sales_target_fragment, LAYOUT_SALESTARGETFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_income_add_fragment, LAYOUT_SERVICEINCOMEADDFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_income_list_filter_dialog_fragment, LAYOUT_SERVICEINCOMELISTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_income_list_fragment, LAYOUT_SERVICEINCOMELISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_income_list_item, LAYOUT_SERVICEINCOMELISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_list_item, LAYOUT_SIMPLELISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_details_fragment, LAYOUT_SITEDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_layout, LAYOUT_SITELAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_list_filter_dialog_fragment, LAYOUT_SITELISTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_list_fragment, LAYOUT_SITELISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_list_item, LAYOUT_SITELISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_manage_fragment, LAYOUT_SITEMANAGEFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_update_location_fragment, LAYOUT_SITEUPDATELOCATIONFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_layout, LAYOUT_SPINNERLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sync_list_item, LAYOUT_SYNCLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_bar_chart_item_layout, LAYOUT_TARGETANDACHIEVEMENTBARCHARTITEMLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_list_filter_dialog_fragment, LAYOUT_TARGETANDACHIEVEMENTLISTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_list_fragment, LAYOUT_TARGETANDACHIEVEMENTLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_list_item, LAYOUT_TARGETANDACHIEVEMENTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_option_fragment, LAYOUT_TARGETANDACHIEVEMENTOPTIONFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_sub_list_item, LAYOUT_TARGETANDACHIEVEMENTSUBLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_and_achievement_tab_holder_fragment, LAYOUT_TARGETANDACHIEVEMENTTABHOLDERFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_filter_dialog_fragment, LAYOUT_TARGETFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_fragment, LAYOUT_TARGETFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.target_list_item, LAYOUT_TARGETLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_fragment, LAYOUT_TEAMFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_input_layout, LAYOUT_TEXTINPUTLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_layout, LAYOUT_TEXTLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_list_layout, LAYOUT_TITLELISTLAYOUT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.todays_task_details_fragment, LAYOUT_TODAYSTASKDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.todays_task_fragment, LAYOUT_TODAYSTASKFRAGMENT);
	  // Pairs todays_task_tour_plan_item with 155. That case builds TodaysTaskZaltaRoItemBinding
	  // in createFourthBindingGroup.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.todays_task_tour_plan_item, LAYOUT_TODAYSTASKTOURPLANITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_allowance_claim_add_fragment, LAYOUT_TOURALLOWANCECLAIMADDFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_allowance_claim_list_filter_dialog_fragment, LAYOUT_TOURALLOWANCECLAIMLISTFILTERDIALOGFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_allowance_claim_list_fragment, LAYOUT_TOURALLOWANCECLAIMLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_allowance_claim_list_item, LAYOUT_TOURALLOWANCECLAIMLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.training_activity_list_item, LAYOUT_TRAININGACTIVITYLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.training_details_fragment, LAYOUT_TRAININGDETAILSFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.training_list_fragment, LAYOUT_TRAININGLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.training_list_item, LAYOUT_TRAININGLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_attendance_location_fragment, LAYOUT_UPDATEATTENDANCELOCATIONFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_sales_and_collection_report_list_fragment, LAYOUT_USERSALESANDCOLLECTIONREPORTLISTFRAGMENT);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_sales_and_collection_report_list_item, LAYOUT_USERSALESANDCOLLECTIONREPORTLISTITEM);
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_attendance_location_fragment, LAYOUT_VIEWUSERATTENDANCELOCATIONFRAGMENT);
	  // Last put. A layout added to the table also needs its constant, a case in the factory
	  // method its number falls in, and an import for its binding class. Missing any one of these
	  // either fails to compile or makes getDataBinder return null.
	  INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_job_location_fragment, LAYOUT_VIEWUSERJOBLOCATIONFRAGMENT);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case compares the view's tag with the
   * single root tag its layout is expected to carry, and constructs the binding only on an exact
   * match. A wrong tag throws IllegalArgumentException with the received tag in the message. The
   * tag is never null here because getDataBinder throws first, and a number with no case returns
   * null.
   */
  private final ViewDataBinding createFirstBindingGroup(DataBindingComponent bindingComponent, View view, int internalId,
      Object tag) {
    // Cases must be distinct constants. getDataBinder only sends numbers 1 to 50 here, so a case
    // for a number from another block placed in this switch would never be reached.
    switch(internalId) {
      // Worked case: internalId 1 with tag "layout/activity_barcode_scanner_new_0" returns a new
      // ActivityBarcodeScannerNewBinding. The same id with tag
      // "layout/activity_barcode_scanner_new_1" throws, since only the _0 form is accepted.
      case  LAYOUT_ACTIVITYBARCODESCANNERNEW: {
        // Calling equals on the literal, not on the tag, means a tag of any type can be compared
        // without a cast. A non-String tag simply yields false and leads to the throw below.
        if ("layout/activity_barcode_scanner_new_0".equals(tag)) {
          return new ActivityBarcodeScannerNewBinding(bindingComponent, view);
        }
        // The message names the layout and appends the tag through string concatenation, which
        // calls the tag's toString. A tag object of another type shows up in the message under its
        // own text.
        throw new IllegalArgumentException("The tag for activity_barcode_scanner_new is invalid. Received: " + tag);
      }
      // Number 2: (2 - 1) / 50 = 0. As in every case, the binding is built from the
      // bindingComponent and view passed straight through from getDataBinder.
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVOICESUMMARY: {
        if ("layout/activity_invoice_summary_0".equals(tag)) {
          return new ActivityInvoiceSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_invoice_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICEDETAILS: {
        if ("layout/activity_notice_details_0".equals(tag)) {
          return new ActivityNoticeDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICELIST: {
        if ("layout/activity_notice_list_0".equals(tag)) {
          return new ActivityNoticeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERSUMMARY: {
        if ("layout/activity_order_summary_0".equals(tag)) {
          return new ActivityOrderSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWCUSTOMERLOCATION: {
        if ("layout/activity_view_customer_location_0".equals(tag)) {
          return new ActivityViewCustomerLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_customer_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFLOURORDERADDFRAGMENT: {
        if ("layout/akij_flour_order_add_fragment_0".equals(tag)) {
          return new AcmeFlourOrderAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_order_add_fragment is invalid. Received: " + tag);
      }
      // Number 9: (9 - 1) / 50 = 0 sends it here. The tag it accepts keeps the same spelling as
      // its R.layout field, so a renamed layout file changes both this tag and the put call.
      case  LAYOUT_ACMEFLOURORDERADDFRAGMNETITEM: {
        if ("layout/akij_flour_order_add_fragmnet_item_0".equals(tag)) {
          return new AcmeFlourOrderAddFragmentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_order_add_fragmnet_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFLOURORDERDETAILSFRAGMENT: {
        if ("layout/akij_flour_order_details_fragment_0".equals(tag)) {
          return new AcmeFlourOrderDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_order_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFLOURORDERLISTITEMLAYOUT: {
        if ("layout/akij_flour_order_list_item_layout_0".equals(tag)) {
          return new AcmeFlourOrderListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_order_list_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFLOURORDERPRODUCTLISTFRAGMENT: {
        if ("layout/akij_flour_order_product_list_fragment_0".equals(tag)) {
          return new AcmeFlourOrderProductListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_order_product_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFLOURORDERPRODUCTLISTITEM: {
        if ("layout/akij_flour_order_product_list_item_0".equals(tag)) {
          return new AcmeFlourOrderProductListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_order_product_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEFLOURPREVIEWDIALOGFRAGMENT: {
        if ("layout/akij_flour_preview_dialog_fragment_0".equals(tag)) {
          return new AcmeFlourPreviewDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_flour_preview_dialog_fragment is invalid. Received: " + tag);
      }
      // Number 15: (15 - 1) / 50 = 0. Like every case here, it returns the new binding without
      // caching it, so each call constructs a fresh object for the given view.
      case  LAYOUT_ACMEORDERADDFRAGMENT: {
        if ("layout/akij_order_add_fragment_0".equals(tag)) {
          return new AcmeOrderAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_order_add_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEORDERADDFRAGMENTITEM: {
        if ("layout/akij_order_add_fragment_item_0".equals(tag)) {
          return new AcmeOrderAddFragmentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_order_add_fragment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEORDERPREVIEWDIALOGFRAGMENT: {
        if ("layout/akij_order_preview_dialog_fragment_0".equals(tag)) {
          return new AcmeOrderPreviewDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_order_preview_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEORDERPRODUCTITEM: {
        if ("layout/akij_order_product_item_0".equals(tag)) {
          return new AcmeOrderProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_order_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEORDERPRODUCTLISTFRAGMENT: {
        if ("layout/akij_order_product_list_fragment_0".equals(tag)) {
          return new AcmeOrderProductListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_order_product_list_fragment is invalid. Received: " + tag);
      }
      // Number 20. A view inflated from any other layout but passed with this layout id fails the
      // tag check and throws, not returns null. Null is returned only for ids missing from the
      // table.
      case  LAYOUT_ACMEPASTICSDIALOGITEM: {
        if ("layout/akij_pastics_dialog_item_0".equals(tag)) {
          return new AcmePasticsDialogItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_pastics_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEPLASTICSORDERDETAILSFRAGMENT: {
        if ("layout/akij_plastics_order_details_fragment_0".equals(tag)) {
          return new AcmePlasticsOrderDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_plastics_order_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEPLASTICSORDERLISTITEMLAYOUT: {
        if ("layout/akij_plastics_order_list_item_layout_0".equals(tag)) {
          return new AcmePlasticsOrderListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_plastics_order_list_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACMEPLASTICSPRODUCTFILTERDIALOGFRAGMENT: {
        if ("layout/akij_plastics_product_filter_dialog_fragment_0".equals(tag)) {
          return new AcmePlasticsProductFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for acme_plastics_product_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTDIALOGUEWITHPROGRESSBAR: {
        if ("layout/alert_dialogue_with_progress_bar_0".equals(tag)) {
          return new AlertDialogueWithProgressBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for alert_dialogue_with_progress_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_APPROVELAYOUT: {
        if ("layout/approve_layout_0".equals(tag)) {
          return new ApproveLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for approve_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ARROWMENULISTITEM: {
        if ("layout/arrow_menu_list_item_0".equals(tag)) {
          return new ArrowMenuListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for arrow_menu_list_item is invalid. Received: " + tag);
      }
      // Number 27: (27 - 1) / 50 = 0. A root view inflated from attendance_add_fragment carries
      // exactly the tag compared here, so the binding is built on the first check.
      case  LAYOUT_ATTENDANCEADDFRAGMENT: {
        if ("layout/attendance_add_fragment_0".equals(tag)) {
          return new AttendanceAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_add_fragment is invalid. Received: " + tag);
      }
      // The dialog and its list item get separate numbers, 28 and 29, and separate cases. Each
      // case validates its own root tag, so passing this case a view from the list item layout
      // throws.
      case  LAYOUT_AVAILABLEBLUETOOTHDEVICEDIALOGFRAGMENT: {
        if ("layout/available_bluetooth_device_dialog_fragment_0".equals(tag)) {
          return new AvailableBluetoothDeviceDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for available_bluetooth_device_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AVAILABLEBLUETOOTHDEVICEDIALOGLISTITEM: {
        if ("layout/available_bluetooth_device_dialog_list_item_0".equals(tag)) {
          return new AvailableBluetoothDeviceDialogListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for available_bluetooth_device_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BANKLISTFRAGMENT: {
        if ("layout/bank_list_fragment_0".equals(tag)) {
          return new BankListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bank_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BANKLISTITEM: {
        if ("layout/bank_list_item_0".equals(tag)) {
          return new BankListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bank_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BARCHARTDASHBOARDLAYOUT: {
        if ("layout/bar_chart_dashboard_layout_0".equals(tag)) {
          return new BarChartDashboardLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bar_chart_dashboard_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BARCHARTITEMLAYOUT: {
        if ("layout/bar_chart_item_layout_0".equals(tag)) {
          return new BarChartItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bar_chart_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOLEANINPUTLAYOUT: {
        if ("layout/boolean_input_layout_0".equals(tag)) {
          return new BooleanInputLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for boolean_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOLEANLAYOUT: {
        if ("layout/boolean_layout_0".equals(tag)) {
          return new BooleanLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for boolean_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGTOPLAYOUT: {
        if ("layout/bottom_sheet_dialog_top_layout_0".equals(tag)) {
          return new BottomSheetDialogTopLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_top_layout is invalid. Received: " + tag);
      }
      // Number 37. The three cart_details layouts, 37 to 39, each keep their own tag check. A
      // shared view would satisfy at most one of them.
      case  LAYOUT_CARTDETAILSCAMPAIGNLISTITEM: {
        if ("layout/cart_details_campaign_list_item_0".equals(tag)) {
          return new CartDetailsCampaignListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_details_campaign_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTDETAILSFRAGMENT: {
        if ("layout/cart_details_fragment_0".equals(tag)) {
          return new CartDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTDETAILSFRAGMENTITEM: {
        if ("layout/cart_details_fragment_item_0".equals(tag)) {
          return new CartDetailsFragmentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_details_fragment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTDIALOGLISTITEM: {
        if ("layout/cart_dialog_list_item_0".equals(tag)) {
          return new CartDialogListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTFILTERDIALOGFRAGMENT: {
        if ("layout/cart_filter_dialog_fragment_0".equals(tag)) {
          return new CartFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTPRODUCTFRAGMENT: {
        if ("layout/cart_product_fragment_0".equals(tag)) {
          return new CartProductFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_product_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTPRODUCTITEM: {
        if ("layout/cart_product_item_0".equals(tag)) {
          return new CartProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_product_item is invalid. Received: " + tag);
      }
      // Number 44: (44 - 1) / 50 = 0. common_dialog_fragment and common_dialog_list_item, 44 and
      // 45, are separate layouts with separate bindings.
      case  LAYOUT_COMMONDIALOGFRAGMENT: {
        if ("layout/common_dialog_fragment_0".equals(tag)) {
          return new CommonDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONDIALOGLISTITEM: {
        if ("layout/common_dialog_list_item_0".equals(tag)) {
          return new CommonDialogListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMERDETAILSQRCODEPDFPREVIEWFRAGMENT: {
        if ("layout/customer_details_qr_code_pdf_preview_fragment_0".equals(tag)) {
          return new CustomerDetailsQrCodePdfPreviewFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for customer_details_qr_code_pdf_preview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMERTYPECOUNTITEMLAYOUT: {
        if ("layout/customer_type_count_item_layout_0".equals(tag)) {
          return new CustomerTypeCountItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for customer_type_count_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDREPORTFRAGMENT: {
        if ("layout/dashboard_report_fragment_0".equals(tag)) {
          return new DashboardReportFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_report_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDV2FILTERDIALOGFRAGMENT: {
        if ("layout/dashboard_v2_filter_dialog_fragment_0".equals(tag)) {
          return new DashboardV2FilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_v2_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // Last case of this method, number 50: (50 - 1) / 50 = 0 routes it here, while 51 is handled
      // by createSecondBindingGroup.
      case  LAYOUT_DASHBOARDV2FRAGMENT: {
        if ("layout/dashboard_v2_fragment_0".equals(tag)) {
          return new DashboardV2FragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_v2_fragment is invalid. Received: " + tag);
      }
    }
    // Returned only for a number that has no case in this switch. getDataBinder passes this null
    // straight back to its own caller.
    return null;
  }

  /**
   * Builds the binding for numbers 51 to 100 in the same way as the first method. It checks the
   * exact root tag, throws IllegalArgumentException on a mismatch, and returns null for a number
   * with no case. Its cases must match the constants valued 51 to 100 one for one.
   */
  private final ViewDataBinding createSecondBindingGroup(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 51: (51 - 1) / 50 = 1 is the smallest value that reaches this method. The tag
      // accepted is the one for dashboard_v2_tab_fragment.
      case  LAYOUT_DASHBOARDV2TABFRAGMENT: {
        if ("layout/dashboard_v2_tab_fragment_0".equals(tag)) {
          return new DashboardV2TabFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_v2_tab_fragment is invalid. Received: " + tag);
      }
      // Number 52. A tag such as "layout/date_layout_0" builds DateLayoutBinding, and any other
      // tag, even one naming a different layout in this table, throws here.
      case  LAYOUT_DATELAYOUT: {
        if ("layout/date_layout_0".equals(tag)) {
          return new DateLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for date_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DEMANDADDLISTITEM: {
        if ("layout/demand_add_list_item_0".equals(tag)) {
          return new DemandAddListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for demand_add_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEMANDADDLISTTITLE: {
        if ("layout/demand_add_list_title_0".equals(tag)) {
          return new DemandAddListTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for demand_add_list_title is invalid. Received: " + tag);
      }
      case  LAYOUT_DISTRIBUTORDETAILSQRCODEPDFPREVIEWFRAGMENT: {
        if ("layout/distributor_details_qr_code_pdf_preview_fragment_0".equals(tag)) {
          return new DistributorDetailsQrCodePdfPreviewFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for distributor_details_qr_code_pdf_preview_fragment is invalid. Received: " + tag);
      }
      // Number 56. file_display_layout and file_layout, 56 and 57, have separate cases and
      // separate binding classes, and neither accepts the other's tag.
      case  LAYOUT_FILEDISPLAYLAYOUT: {
        if ("layout/file_display_layout_0".equals(tag)) {
          return new FileDisplayLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_display_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILELAYOUT: {
        if ("layout/file_layout_0".equals(tag)) {
          return new FileLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_layout is invalid. Received: " + tag);
      }
      // Numbers 58 to 62 are the filter_* layouts, all in this method because (58 - 1) / 50 and
      // (62 - 1) / 50 both equal 1.
      case  LAYOUT_FILTERDATERANGELAYOUT: {
        if ("layout/filter_date_range_layout_0".equals(tag)) {
          return new FilterDateRangeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_date_range_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERMONTHYEARLAYOUT: {
        if ("layout/filter_month_year_layout_0".equals(tag)) {
          return new FilterMonthYearLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_month_year_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERSPINNERLAYOUT: {
        if ("layout/filter_spinner_layout_0".equals(tag)) {
          return new FilterSpinnerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_spinner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERSTATUSLAYOUT: {
        if ("layout/filter_status_layout_0".equals(tag)) {
          return new FilterStatusLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_status_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERTOPLAYOUT: {
        if ("layout/filter_top_layout_0".equals(tag)) {
          return new FilterTopLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_top_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FORECASTLISTFRAGMENT: {
        if ("layout/forecast_list_fragment_0".equals(tag)) {
          return new ForecastListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for forecast_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FORECASTLISTITEM: {
        if ("layout/forecast_list_item_0".equals(tag)) {
          return new ForecastListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for forecast_list_item is invalid. Received: " + tag);
      }
      // Number 65: (65 - 1) / 50 = 1. The binding class here is FragmentDashboardBinding, built
      // only when the tag names fragment_dashboard.
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEADDLAYOUT: {
        if ("layout/image_add_layout_0".equals(tag)) {
          return new ImageAddLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for image_add_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGELAYOUT: {
        if ("layout/image_layout_0".equals(tag)) {
          return new ImageLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for image_layout is invalid. Received: " + tag);
      }
      // Numbers 68 to 75 are the four invoice summary fragments, each followed by its list item.
      // Each fragment and item pair shares a prefix but has its own tag and binding class.
      case  LAYOUT_INVOICESUMMARYBYCUSTOMERFRAGMENT: {
        if ("layout/invoice_summary_by_customer_fragment_0".equals(tag)) {
          return new InvoiceSummaryByCustomerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_customer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYCUSTOMERLISTITEM: {
        if ("layout/invoice_summary_by_customer_list_item_0".equals(tag)) {
          return new InvoiceSummaryByCustomerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_customer_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYDEALERFRAGMENT: {
        if ("layout/invoice_summary_by_dealer_fragment_0".equals(tag)) {
          return new InvoiceSummaryByDealerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_dealer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYDEALERLISTITEM: {
        if ("layout/invoice_summary_by_dealer_list_item_0".equals(tag)) {
          return new InvoiceSummaryByDealerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_dealer_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYDISTRIBUTORFRAGMENT: {
        if ("layout/invoice_summary_by_distributor_fragment_0".equals(tag)) {
          return new InvoiceSummaryByDistributorFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_distributor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYDISTRIBUTORLISTITEM: {
        if ("layout/invoice_summary_by_distributor_list_item_0".equals(tag)) {
          return new InvoiceSummaryByDistributorListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_distributor_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYPRODUCTFRAGMENT: {
        if ("layout/invoice_summary_by_product_fragment_0".equals(tag)) {
          return new InvoiceSummaryByProductFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_product_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVOICESUMMARYBYPRODUCTLISTITEM: {
        if ("layout/invoice_summary_by_product_list_item_0".equals(tag)) {
          return new InvoiceSummaryByProductListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_summary_by_product_list_item is invalid. Received: " + tag);
      }
      // Number 76. map_fragment's case builds MapFragmentBinding on the exact tag and throws
      // otherwise.
      case  LAYOUT_MAPFRAGMENT: {
        if ("layout/map_fragment_0".equals(tag)) {
          return new MapFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETFRAGMENT: {
        if ("layout/market_fragment_0".equals(tag)) {
          return new MarketFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETSALESANDCOLLECTIONADDLISTITEM: {
        if ("layout/market_sales_and_collection_add_list_item_0".equals(tag)) {
          return new MarketSalesAndCollectionAddListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_sales_and_collection_add_list_item is invalid. Received: " + tag);
      }
      // Number 79 with tag "layout/market_target_fragment_0" builds VelviRenFragmentBinding. The
      // tag must use the layout's resource name, not the binding class name.
      case  LAYOUT_MARKETTARGETFRAGMENT: {
        if ("layout/market_target_fragment_0".equals(tag)) {
          return new VelviRenFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_target_fragment is invalid. Received: " + tag);
      }
      // Number 80 builds VelviRenListItemBinding. A view from market_target_fragment passed under
      // this id fails here, since the two tags differ.
      case  LAYOUT_MARKETTARGETLISTITEM: {
        if ("layout/market_target_list_item_0".equals(tag)) {
          return new VelviRenListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_target_list_item is invalid. Received: " + tag);
      }
      // Number 81 builds VelviRenWithSalesAndCollectionListItemBinding when the tag names
      // market_target_with_sales_and_collection_list_item.
      case  LAYOUT_MARKETTARGETWITHSALESANDCOLLECTIONLISTITEM: {
        if ("layout/market_target_with_sales_and_collection_list_item_0".equals(tag)) {
          return new VelviRenWithSalesAndCollectionListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_target_with_sales_and_collection_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMOPROGRESSINDICATOR: {
        if ("layout/memo_progress_indicator_0".equals(tag)) {
          return new MemoProgressIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for memo_progress_indicator is invalid. Received: " + tag);
      }
      // Number 83. The layout name no_data_layout describes the layout itself, and a view inflated
      // from it must still carry the exact tag checked here or the call throws.
      case  LAYOUT_NODATALAYOUT: {
        if ("layout/no_data_layout_0".equals(tag)) {
          return new NoDataLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_data_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTICEFILEDISPLAYLAYOUT: {
        if ("layout/notice_file_display_layout_0".equals(tag)) {
          return new NoticeFileDisplayLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notice_file_display_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTICELISTFRAGMENT: {
        if ("layout/notice_list_fragment_0".equals(tag)) {
          return new NoticeListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTICELISTITEM: {
        if ("layout/notice_list_item_0".equals(tag)) {
          return new NoticeListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONHOLDERFRAGMENT: {
        if ("layout/notification_holder_fragment_0".equals(tag)) {
          return new NotificationHolderFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notification_holder_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONLISTFRAGMENT: {
        if ("layout/notification_list_fragment_0".equals(tag)) {
          return new NotificationListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notification_list_fragment is invalid. Received: " + tag);
      }
      // Numbers 89 to 95 are the order detail, preview and product layouts. Each case returns its
      // own binding class and rejects the others' tags.
      case  LAYOUT_ORDERDETAILSCAMPAIGNLISTITEM: {
        if ("layout/order_details_campaign_list_item_0".equals(tag)) {
          return new OrderDetailsCampaignListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_campaign_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILSFRAGMENT: {
        if ("layout/order_details_fragment_0".equals(tag)) {
          return new OrderDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILSINVOICESECTIONITEM: {
        if ("layout/order_details_invoice_section_item_0".equals(tag)) {
          return new OrderDetailsInvoiceSectionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_invoice_section_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILSLISTITEM: {
        if ("layout/order_details_list_item_0".equals(tag)) {
          return new OrderDetailsListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERDETAILSPRODUCTLISTITEM: {
        if ("layout/order_details_product_list_item_0".equals(tag)) {
          return new OrderDetailsProductListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_product_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERPREVIEWDIALOGFRAGMENT: {
        if ("layout/order_preview_dialog_fragment_0".equals(tag)) {
          return new OrderPreviewDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_preview_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERPRODUCTLISTITEM: {
        if ("layout/order_product_list_item_0".equals(tag)) {
          return new OrderProductListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_product_list_item is invalid. Received: " + tag);
      }
      // Number 96: (96 - 1) / 50 = 1. The order summary layouts begin here, and the later ones
      // continue in createThirdBindingGroup.
      case  LAYOUT_ORDERSUMMARYBYCUSTOMERFRAGMENT: {
        if ("layout/order_summary_by_customer_fragment_0".equals(tag)) {
          return new OrderSummaryByCustomerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_customer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYCUSTOMERLISTITEM: {
        if ("layout/order_summary_by_customer_list_item_0".equals(tag)) {
          return new OrderSummaryByCustomerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_customer_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYDEALERFRAGMENT: {
        if ("layout/order_summary_by_dealer_fragment_0".equals(tag)) {
          return new OrderSummaryByDealerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_dealer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYDEALERLISTITEM: {
        if ("layout/order_summary_by_dealer_list_item_0".equals(tag)) {
          return new OrderSummaryByDealerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_dealer_list_item is invalid. Received: " + tag);
      }
      // Number 100, the last case of this method: (100 - 1) / 50 = 1. Its list item, number 101,
      // is built in createThirdBindingGroup.
      case  LAYOUT_ORDERSUMMARYBYDISTRIBUTORFRAGMENT: {
        if ("layout/order_summary_by_distributor_fragment_0".equals(tag)) {
          return new OrderSummaryByDistributorFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_distributor_fragment is invalid. Received: " + tag);
      }
    }
    // Returned for a number with no case in this switch, such as a value from another block if one
    // were passed in directly.
    return null;
  }

  /**
   * Builds the binding for numbers 101 to 150, with the same exact-tag rule and exceptions as the
   * other factory methods. It returns null for a number with no case.
   */
  private final ViewDataBinding createThirdBindingGroup(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 101: (101 - 1) / 50 = 2 is the smallest value that reaches this method. Its tag
      // names the distributor order summary list item.
      case  LAYOUT_ORDERSUMMARYBYDISTRIBUTORLISTITEM: {
        if ("layout/order_summary_by_distributor_list_item_0".equals(tag)) {
          return new OrderSummaryByDistributorListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_distributor_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYPRODUCTFRAGMENT: {
        if ("layout/order_summary_by_product_fragment_0".equals(tag)) {
          return new OrderSummaryByProductFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_product_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYPRODUCTLISTITEM: {
        if ("layout/order_summary_by_product_list_item_0".equals(tag)) {
          return new OrderSummaryByProductListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_product_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYUSERFRAGMENT: {
        if ("layout/order_summary_by_user_fragment_0".equals(tag)) {
          return new OrderSummaryByUserFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_user_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYBYUSERLISTITEM: {
        if ("layout/order_summary_by_user_list_item_0".equals(tag)) {
          return new OrderSummaryByUserListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_user_list_item is invalid. Received: " + tag);
      }
      // Number 106. otp_verification_dialog_fragment builds OtpVerificationDialogFragmentBinding
      // only on its exact tag.
      case  LAYOUT_OTPVERIFICATIONDIALOGFRAGMENT: {
        if ("layout/otp_verification_dialog_fragment_0".equals(tag)) {
          return new OtpVerificationDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for otp_verification_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PENDINGCUSTOMERLISTFRAGMENT: {
        if ("layout/pending_customer_list_fragment_0".equals(tag)) {
          return new PendingCustomerListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pending_customer_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PENDINGCUSTOMERLISTITEM: {
        if ("layout/pending_customer_list_item_0".equals(tag)) {
          return new PendingCustomerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pending_customer_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTDETAILSFRAGMENT: {
        if ("layout/product_details_fragment_0".equals(tag)) {
          return new ProductDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTLISTFRAGMENT: {
        if ("layout/product_list_fragment_0".equals(tag)) {
          return new ProductListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_list_fragment is invalid. Received: " + tag);
      }
      // Number 111: (111 - 1) / 50 = 2. product_list_item and product_list_fragment, 111 and 110,
      // are checked separately.
      case  LAYOUT_PRODUCTLISTITEM: {
        if ("layout/product_list_item_0".equals(tag)) {
          return new ProductListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTOFFERDETAILSFRAGMENT: {
        if ("layout/product_offer_details_fragment_0".equals(tag)) {
          return new ProductOfferDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_offer_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTOFFERLISTCONTAINERFRAGMENT: {
        if ("layout/product_offer_list_container_fragment_0".equals(tag)) {
          return new ProductOfferListContainerFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_offer_list_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTOFFERLISTCONTAINERITEM: {
        if ("layout/product_offer_list_container_item_0".equals(tag)) {
          return new ProductOfferListContainerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_offer_list_container_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTOFFERLISTDIALOGFRAGMENT: {
        if ("layout/product_offer_list_dialog_fragment_0".equals(tag)) {
          return new ProductOfferListDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_offer_list_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEINFOFRAGMENT: {
        if ("layout/profile_info_fragment_0".equals(tag)) {
          return new ProfileInfoFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for profile_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSINDICATORITEM: {
        if ("layout/progress_indicator_item_0".equals(tag)) {
          return new ProgressIndicatorItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for progress_indicator_item is invalid. Received: " + tag);
      }
      // Number 118. The project_demand list filter dialog tag builds
      // BrareZaListFilterDialogFragmentBinding. The resource name in the tag and the class name
      // differ.
      case  LAYOUT_PROJECTDEMANDLISTFILTERDIALOGFRAGMENT: {
        if ("layout/project_demand_list_filter_dialog_fragment_0".equals(tag)) {
          return new BrareZaListFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for project_demand_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // Number 119 builds BrareZaListFragmentBinding for the project_demand_list_fragment tag.
      case  LAYOUT_PROJECTDEMANDLISTFRAGMENT: {
        if ("layout/project_demand_list_fragment_0".equals(tag)) {
          return new BrareZaListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for project_demand_list_fragment is invalid. Received: " + tag);
      }
      // Number 120: (120 - 1) / 50 = 2. It builds BrareZaListItemBinding for the
      // project_demand_list_item tag.
      case  LAYOUT_PROJECTDEMANDLISTITEM: {
        if ("layout/project_demand_list_item_0".equals(tag)) {
          return new BrareZaListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for project_demand_list_item is invalid. Received: " + tag);
      }
      // Number 121, the last project_demand entry, builds BrareZaManageFragmentBinding.
      case  LAYOUT_PROJECTDEMANDMANAGEFRAGMENT: {
        if ("layout/project_demand_manage_fragment_0".equals(tag)) {
          return new BrareZaManageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for project_demand_manage_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCODEGENERATORFRAGMENT: {
        if ("layout/qr_code_generator_fragment_0".equals(tag)) {
          return new QrCodeGeneratorFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_generator_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRPRINTLAYOUT: {
        if ("layout/qr_print_layout_0".equals(tag)) {
          return new QrPrintLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for qr_print_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SALESTARGETFRAGMENT: {
        if ("layout/sales_target_fragment_0".equals(tag)) {
          return new SalesTargetFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sales_target_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEINCOMEADDFRAGMENT: {
        if ("layout/service_income_add_fragment_0".equals(tag)) {
          return new ServiceIncomeAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for service_income_add_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEINCOMELISTFILTERDIALOGFRAGMENT: {
        if ("layout/service_income_list_filter_dialog_fragment_0".equals(tag)) {
          return new ServiceIncomeListFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for service_income_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEINCOMELISTFRAGMENT: {
        if ("layout/service_income_list_fragment_0".equals(tag)) {
          return new ServiceIncomeListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for service_income_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEINCOMELISTITEM: {
        if ("layout/service_income_list_item_0".equals(tag)) {
          return new ServiceIncomeListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for service_income_list_item is invalid. Received: " + tag);
      }
      // Number 129. simple_list_item gets its own binding class, so its tag check applies no
      // matter which screen uses it.
      case  LAYOUT_SIMPLELISTITEM: {
        if ("layout/simple_list_item_0".equals(tag)) {
          return new SimpleListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for simple_list_item is invalid. Received: " + tag);
      }
      // Numbers 130 to 136 are the site layouts. Each is a separate case, so a site_list_item view
      // passed under site_layout's id throws.
      case  LAYOUT_SITEDETAILSFRAGMENT: {
        if ("layout/site_details_fragment_0".equals(tag)) {
          return new SiteDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SITELAYOUT: {
        if ("layout/site_layout_0".equals(tag)) {
          return new SiteLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SITELISTFILTERDIALOGFRAGMENT: {
        if ("layout/site_list_filter_dialog_fragment_0".equals(tag)) {
          return new SiteListFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SITELISTFRAGMENT: {
        if ("layout/site_list_fragment_0".equals(tag)) {
          return new SiteListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SITELISTITEM: {
        if ("layout/site_list_item_0".equals(tag)) {
          return new SiteListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SITEMANAGEFRAGMENT: {
        if ("layout/site_manage_fragment_0".equals(tag)) {
          return new SiteManageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_manage_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SITEUPDATELOCATIONFRAGMENT: {
        if ("layout/site_update_location_fragment_0".equals(tag)) {
          return new SiteUpdateLocationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_update_location_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SPINNERLAYOUT: {
        if ("layout/spinner_layout_0".equals(tag)) {
          return new SpinnerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for spinner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SYNCLISTITEM: {
        if ("layout/sync_list_item_0".equals(tag)) {
          return new SyncListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sync_list_item is invalid. Received: " + tag);
      }
      // Numbers 139 to 145 are the target_and_achievement layouts, all in this method because 138
      // / 50 and 144 / 50 both give 2 (from values 139 and 145 minus 1).
      case  LAYOUT_TARGETANDACHIEVEMENTBARCHARTITEMLAYOUT: {
        if ("layout/target_and_achievement_bar_chart_item_layout_0".equals(tag)) {
          return new TargetAndAchievementBarChartItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_bar_chart_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETANDACHIEVEMENTLISTFILTERDIALOGFRAGMENT: {
        if ("layout/target_and_achievement_list_filter_dialog_fragment_0".equals(tag)) {
          return new TargetAndAchievementListFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETANDACHIEVEMENTLISTFRAGMENT: {
        if ("layout/target_and_achievement_list_fragment_0".equals(tag)) {
          return new TargetAndAchievementListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETANDACHIEVEMENTLISTITEM: {
        if ("layout/target_and_achievement_list_item_0".equals(tag)) {
          return new TargetAndAchievementListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETANDACHIEVEMENTOPTIONFRAGMENT: {
        if ("layout/target_and_achievement_option_fragment_0".equals(tag)) {
          return new TargetAndAchievementOptionFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_option_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETANDACHIEVEMENTSUBLISTITEM: {
        if ("layout/target_and_achievement_sub_list_item_0".equals(tag)) {
          return new TargetAndAchievementSubListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_sub_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETANDACHIEVEMENTTABHOLDERFRAGMENT: {
        if ("layout/target_and_achievement_tab_holder_fragment_0".equals(tag)) {
          return new TargetAndAchievementTabHolderFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_and_achievement_tab_holder_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETFILTERDIALOGFRAGMENT: {
        if ("layout/target_filter_dialog_fragment_0".equals(tag)) {
          return new TargetFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETFRAGMENT: {
        if ("layout/target_fragment_0".equals(tag)) {
          return new TargetFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETLISTITEM: {
        if ("layout/target_list_item_0".equals(tag)) {
          return new TargetListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TEAMFRAGMENT: {
        if ("layout/team_fragment_0".equals(tag)) {
          return new TeamFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for team_fragment is invalid. Received: " + tag);
      }
      // Number 150, the last case here: (150 - 1) / 50 = 2. Number 151 belongs to the fourth
      // method.
      case  LAYOUT_TEXTINPUTLAYOUT: {
        if ("layout/text_input_layout_0".equals(tag)) {
          return new TextInputLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_input_layout is invalid. Received: " + tag);
      }
    }
    // Returned for a number that has no case in this switch.
    return null;
  }

  /**
   * Builds the binding for numbers 151 to 168. Only 18 of this block's 50 possible numbers are in
   * use, so values 169 to 200 would also be routed here and return null until their cases are
   * added.
   */
  private final ViewDataBinding createFourthBindingGroup(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 151: (151 - 1) / 50 = 3 is the smallest value that reaches this method.
      case  LAYOUT_TEXTLAYOUT: {
        if ("layout/text_layout_0".equals(tag)) {
          return new TextLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLELISTLAYOUT: {
        if ("layout/title_list_layout_0".equals(tag)) {
          return new TitleListLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for title_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TODAYSTASKDETAILSFRAGMENT: {
        if ("layout/todays_task_details_fragment_0".equals(tag)) {
          return new TodaysTaskDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TODAYSTASKFRAGMENT: {
        if ("layout/todays_task_fragment_0".equals(tag)) {
          return new TodaysTaskFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_fragment is invalid. Received: " + tag);
      }
      // Number 155. The todays_task_tour_plan_item tag builds TodaysTaskZaltaRoItemBinding.
      case  LAYOUT_TODAYSTASKTOURPLANITEM: {
        if ("layout/todays_task_tour_plan_item_0".equals(tag)) {
          return new TodaysTaskZaltaRoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_tour_plan_item is invalid. Received: " + tag);
      }
      // Numbers 156 to 159 are the tour allowance claim layouts, each with its own tag and binding
      // class.
      case  LAYOUT_TOURALLOWANCECLAIMADDFRAGMENT: {
        if ("layout/tour_allowance_claim_add_fragment_0".equals(tag)) {
          return new TourAllowanceClaimAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_allowance_claim_add_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURALLOWANCECLAIMLISTFILTERDIALOGFRAGMENT: {
        if ("layout/tour_allowance_claim_list_filter_dialog_fragment_0".equals(tag)) {
          return new TourAllowanceClaimListFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_allowance_claim_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURALLOWANCECLAIMLISTFRAGMENT: {
        if ("layout/tour_allowance_claim_list_fragment_0".equals(tag)) {
          return new TourAllowanceClaimListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_allowance_claim_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURALLOWANCECLAIMLISTITEM: {
        if ("layout/tour_allowance_claim_list_item_0".equals(tag)) {
          return new TourAllowanceClaimListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_allowance_claim_list_item is invalid. Received: " + tag);
      }
      // Numbers 160 to 163 are the training layouts. training_activity_list_item and
      // training_list_item are separate cases.
      case  LAYOUT_TRAININGACTIVITYLISTITEM: {
        if ("layout/training_activity_list_item_0".equals(tag)) {
          return new TrainingActivityListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_activity_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRAININGDETAILSFRAGMENT: {
        if ("layout/training_details_fragment_0".equals(tag)) {
          return new TrainingDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRAININGLISTFRAGMENT: {
        if ("layout/training_list_fragment_0".equals(tag)) {
          return new TrainingListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRAININGLISTITEM: {
        if ("layout/training_list_item_0".equals(tag)) {
          return new TrainingListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATEATTENDANCELOCATIONFRAGMENT: {
        if ("layout/update_attendance_location_fragment_0".equals(tag)) {
          return new UpdateAttendanceLocationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_attendance_location_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERSALESANDCOLLECTIONREPORTLISTFRAGMENT: {
        if ("layout/user_sales_and_collection_report_list_fragment_0".equals(tag)) {
          return new UserSalesAndCollectionReportListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_sales_and_collection_report_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERSALESANDCOLLECTIONREPORTLISTITEM: {
        if ("layout/user_sales_and_collection_report_list_item_0".equals(tag)) {
          return new UserSalesAndCollectionReportListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_sales_and_collection_report_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUSERATTENDANCELOCATIONFRAGMENT: {
        if ("layout/view_user_attendance_location_fragment_0".equals(tag)) {
          return new ViewUserAttendanceLocationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_user_attendance_location_fragment is invalid. Received: " + tag);
      }
      // Number 168, the highest in the table: (168 - 1) / 50 = 3.
      case  LAYOUT_VIEWUSERJOBLOCATIONFRAGMENT: {
        if ("layout/view_user_job_location_fragment_0".equals(tag)) {
          return new ViewUserJobLocationFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_user_job_location_fragment is invalid. Received: " + tag);
      }
    }
    // Returned for a number in 151 to 200 that has no case. getDataBinder hands it to its caller
    // unchanged.
    return null;
  }

  /**
   * Returns a new one-element list on each call, holding the library's base adapters mapper. A
   * caller that merges dependency mappers with this one also reaches that library's layouts and
   * ids.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a root view inflated from layoutId, or null when layoutId is not in
   * the table. For a layout in the table, an untagged view throws RuntimeException, and a view
   * whose tag is not the layout's expected one throws IllegalArgumentException from the factory
   * case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it does not hold, such as a layout without data
    // binding, and that is why internal numbers start at 1.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No negative or zero number is ever stored, so this test is the same as "the id was put in
    // the table".
    if (internalId > 0) {
      // The tag is read only for layouts in the table, so views of other layouts are never
      // required to carry one.
      Object tag = view.getTag();
      if (tag == null) {
        // A tagless root view of a known layout fails here, before any factory runs, so the
        // factories never receive a null tag.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per factory method
      switch ((internalId - 1) / 50) {
        // Numbers 1 to 50; for example, 27 gives (27 - 1) / 50 = 0.
        case  0: {
          return createFirstBindingGroup(bindingComponent, view, internalId, tag);
        }
        // Numbers 51 to 100; for example, 79 gives 78 / 50 = 1.
        case  1: {
          return createSecondBindingGroup(bindingComponent, view, internalId, tag);
        }
        // Numbers 101 to 150; for example, 120 gives 119 / 50 = 2.
        case  2: {
          return createThirdBindingGroup(bindingComponent, view, internalId, tag);
        }
        // Numbers 151 to 200, of which 151 to 168 exist; for example, 168 gives 167 / 50 = 3.
        case  3: {
          return createFourthBindingGroup(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Reached for layout ids not in the table. A block value above 3 would also end here, but with
    // 168 as the highest number none arises.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. It returns null for a null or empty array
   * and for an unknown id. For a known id it checks only that views[0] has a tag, throwing
   * RuntimeException if not. No case here builds a binding, so every path that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This check must come first, because views[0] below would throw
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; 0 again means the id is not in the table.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is read, and the other entries of the array are not touched.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown ids, and for known ids whose first view is tagged.
    return null;
  }

  /**
   * The layout of a root tag "layout/<name>_0", for bindings of included layouts; 0 when the tag
   * names no layout of this app.
   */
  @Override
  public int getLayoutId(String tag) {
    // Three checks reject a tag before any reflection: null, no "layout/" prefix, or an ending
    // other than "_0". For example, "layout-land/date_layout_0" and "layout/date_layout_1" both
    // return 0.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // substring(7, length - 2) strips the 7 characters of "layout/" and the 2 of "_0".
      // "layout/date_layout_0", 20 characters long, becomes substring(7, 18) = "date_layout",
      // whose static R.layout field is read through getInt(null). Any R.layout field with that
      // name counts, whether or not it has an entry in INTERNAL_LAYOUT_ID_LOOKUP.
      return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for an unknown name and IllegalAccessException both extend
      // ReflectiveOperationException, so either one maps to 0, the same value returned for
      // rejected tags.
      return 0;
    }
  }

  /** No binding here declares BR variables, so there are no BR names. */
  @Override
  public String convertBrIdToString(int localId) {
    // Every localId, known or not, gets null.
    return null;
  }
}
