/*
 * Helpers for MarketDTO. Two of them turn a market into display text through a string resource,
 * with a dash-style placeholder from DialogUtils.textOrDash for missing parts. The other two build
 * detached copies of a market or a list of markets. A copy carries only the id, the name, the
 * nested SolnoTo id and name, and the id and name of each parent market, so any other fields keep
 * the defaults of a new MarketDTO.
 */
package app.common;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.CollectionUtils;
import util.DialogUtils;

public class MarketUtils {

    public static String formatLevelAndName(MarketDTO market) {
        String solnoToName = null, marketName = null;
        if (market != null) {
            // A null market or null SolnoTo leaves the matching argument null, and textOrDash
            // decides what is shown for it.
            if (market.getSolnoTo() != null) {
                solnoToName = market.getSolnoTo().getSolnoToName();
            }
            marketName = market.getMarketName();
        }
        // Uses the application's own context, so callers pass no context to get formatted text.
        Context context = DalveNoApplication.getInstance().getApplicationContext();
        // Locale.US keeps the formatting the same whatever the device locale is.
        return String.format(
                Locale.US,
                context.getString(R.string.market_level_and_name_tv),
                DialogUtils.textOrDash(context, solnoToName),
                DialogUtils.textOrDash(context, marketName));
    }

    public static MarketDTO copyMarket(MarketDTO source) {
        if (source == null) {
            return null;
        }
        // Building new objects field by field means later edits to the copy never reach the
        // source's SolnoTo or parent market objects.
        MarketDTO target = new MarketDTO();
        target.setId(source.getId());
        target.setMarketName(source.getMarketName());
        SolnoToDTO solnoTo = source.getSolnoTo();
        if (solnoTo != null) {
            SolnoToDTO solnoToDTO = new SolnoToDTO();
            solnoToDTO.setId(solnoTo.getId());
            solnoToDTO.setSolnoToName(solnoTo.getSolnoToName());
            target.setSolnoTo(solnoToDTO);
        }
        List<MarketDTO> parentMarketList = source.getParentMarketList();
        // A null or empty parent list means setParentMarketList is never called on the copy.
        if (CollectionUtils.isNotEmpty(parentMarketList)) {
            List<MarketDTO> parentMarketDTOList = new ArrayList<>();
            for (MarketDTO parentMarket : parentMarketList) {
                // Null parents are dropped, so the copied list can be shorter; for example [A,
                // null, B] copies as [A', B'].
                if (parentMarket == null) {
                    continue;
                }
                MarketDTO marketDTO = new MarketDTO();
                marketDTO.setId(parentMarket.getId());
                marketDTO.setMarketName(parentMarket.getMarketName());
                parentMarketDTOList.add(marketDTO);
            }
            target.setParentMarketList(parentMarketDTOList);
        }
        return target;
    }

    /**
     * Null input returns null; a null element stays a null entry because copyMarket returns null
     * for it, so both lists are the same size.
     */
    public static List<MarketDTO> copyMarkets(List<MarketDTO> source) {
        List<MarketDTO> target = null;
        if (source != null) {
            target = new ArrayList<>();
            for (MarketDTO marketDTO : source) {
                target.add(copyMarket(marketDTO));
            }
        }
        return target;
    }

    /**
     * Works like formatLevelAndName, but fills the pattern with the market name and market code.
     */
    public static String formatNameAndCode(MarketDTO market) {
        String marketName = null, marketCode = null;
        if (market != null) {
            marketName = market.getMarketName();
            marketCode = market.getMarketCode();
        }
        Context context = DalveNoApplication.getInstance().getApplicationContext();
        return String.format(
                Locale.US,
                context.getString(R.string.name_and_code_tv),
                DialogUtils.textOrDash(context, marketName),
                DialogUtils.textOrDash(context, marketCode));
    }
}
