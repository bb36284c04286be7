package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DateWiseMarketSecondaryTargetAmountResponse;
import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponse;
import com.dalveno.generic.response.VelviRenListResponse;

import db.b_2;

import fb.a_2;
import fb.f_2;
import fb.o_2;
import fb.t_2;

import java.util.List;

/**
 * The first three methods mirror the product and product-group interfaces. The v4 report methods
 * below take separate parameters instead of a SearchCriteriaDTO.
 */
public interface VelviRenApi {
	
	@o_2("v2/marketTarget" + "/dealerTargetAchievement")
	b_2<VelviRenListResponse> dealerTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO) ;

	@o_2("v2/marketTarget" + "/secondaryTargetAchievement")
	b_2<VelviRenListResponse> secondaryTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO);

	@o_2("v2/marketTarget" + "/primaryTargetAchievement")
	b_2<VelviRenListResponse> primaryTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO) ;

	/**
	 * Year and Month are boxed Integers, so a caller can pass null. The month methods list
	 * MarketIdList first.
	 */
	@f_2("v4/marketTargetReport" + "/marketFenroBexTargetAmountOfMonth")
	b_2<MarketFenroBexTargetAmountOfMonthResponse> marketFenroBexTargetAmountOfMonth(@t_2("MarketIdList") List<Long> marketIdList, @t_2("Year") Integer year, @t_2("Month") Integer month);

	/**
	 * Date is a plain String, so its format rests entirely with the caller. The day methods list
	 * Date before MarketIdList, which is the reverse of the month methods.
	 */
	@f_2("v4/marketTargetReport" + "/marketSecondaryCollectionTargetAmountOfDay")
	b_2<DateWiseMarketSecondaryTargetAmountResponse> marketSecondaryCollectionTargetAmountOfDay(@t_2("Date") String date, @t_2("MarketIdList") List<Long> marketIdList);

	@f_2("v4/marketTargetReport" + "/marketFenroBexAchievedAmountOfMonth")
	b_2<MarketFenroBexAchievedAmountOfMonthResponse> marketFenroBexAchievedAmountOfMonth(@t_2("MarketIdList") List<Long> marketIdList, @t_2("Year") Integer year, @t_2("Month") Integer month);

	@f_2("v4/marketTargetReport" + "/marketFenroBexTargetAmountOfDay")
	b_2<DateWiseMarketSecondaryTargetAmountResponse> marketFenroBexTargetAmountOfDay(@t_2("Date") String date, @t_2("MarketIdList") List<Long> marketIdList);

	@f_2("v4/marketTargetReport" + "/marketSecondaryDeliveryTargetAmountOfDay")
	b_2<DateWiseMarketSecondaryTargetAmountResponse> marketSecondaryDeliveryTargetAmountOfDay(@t_2("Date") String date, @t_2("MarketIdList") List<Long> marketIdList);
}
