/*
 * Turns a list of invoices into per-party summaries and product rows that the summary tab
 * fragments observe, and decides which tabs exist. Two flags pick one of four flows: dealerFlow
 * with distributorFlow groups by dealer, dealerFlow alone by retail customer, distributorFlow
 * alone by distributor, and neither by customer. The flag setters re-resolve the product-summary
 * permission and rebuild the tab list. loadInvoices or setInvoices then groups the invoices and
 * publishes them through LiveData, while convertProducts publishes product rows. Set the flags and
 * summaryType before loading invoices and reading tabs.
 */
package app.invoice.summary;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import util.CollectionUtils;
import util.PreferenceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.RetailerToElvaRixDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.Permission;
import model.QuantityType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model2.FragmentTab;
import model2.InvoiceSummary;

import app.filter.InvoiceFilter;

import dao.ProductDao;

import app.common.ProductHelper;
import app.common.UserPermissions;

/**
 * Shared view model of the invoice summary screen and its tab fragments.
 */
public class InvoiceSummaryViewModel extends AndroidViewModel {

  /**
   * Each list is replaced as a whole on every publish; the observing fragments rebuild their rows
   * from the current list.
   */
  private final MutableLiveData<List<InvoiceSummary>> distributorSummaries = new MutableLiveData<>();
  private final MutableLiveData<List<InvoiceSummary>> dealerSummaries = new MutableLiveData<>();
  private final MutableLiveData<List<InvoiceSummary>> customerSummaries = new MutableLiveData<>();
  private final MutableLiveData<List<InvoiceSummary>> productSummaries = new MutableLiveData<>();

  private InvoiceFilter filter;
  /**
   * Rebuilt on construction and on each flow-flag change; getTabs returns this list itself, not a
   * copy.
   */
  private List<FragmentTab> tabs;

  /**
   * Together with dealerFlow, selects the grouping key, the permission checked, the summary tab
   * and the DTO type that loadInvoices parses.
   */
  private boolean distributorFlow;
  private boolean dealerFlow;
  private boolean summaryEnabled;

  /**
   * Only values 1 and 2 allow a product tab, and then only when summaryEnabled is true.
   */
  private int summaryType;

  /**
   * Declared as OrderBaseDTO but holds whichever subtype loadInvoices parsed or setInvoices
   * received; null is handled like an empty list.
   */
  private List<OrderBaseDTO> invoices;

  public InvoiceSummaryViewModel(@NonNull Application application) {
    super(application);
    // At construction both flags are false and summaryType is 0, so the tab list holds just the
    // customer tab until a flag setter rebuilds it.
    buildTabs(application.getApplicationContext());
  }

  /**
   * Groups invoices by the party the current flow selects, counting invoices and summing
   * getTotalAmount per party. Example: in dealer flow, invoices of 10.5 and 4.5 for dealer 7 yield
   * one summary with count 2 and amount 15.0. Only one map is filled per flow, so the other lists
   * are published empty. HashMap values have no defined order, so the published lists are
   * unordered.
   */
  private void buildSummaries() {
    Map<Long, InvoiceSummary> distributorMap = new HashMap<>();
    Map<Long, InvoiceSummary> dealerMap = new HashMap<>();
    Map<Long, InvoiceSummary> retailerCustomerMap = new HashMap<>();
    Map<Long, InvoiceSummary> customerMap = new HashMap<>();
    if (CollectionUtils.isNotEmpty(invoices)) {
      for (OrderBaseDTO invoice : invoices) {
        if (invoice == null) {
          continue;
        }
        // An exception while handling one invoice, such as a missing dealer or customer, is
        // printed, and the loop continues with the next invoice.
        try {
          if (dealerFlow) {
            if (distributorFlow) {
              // An invoice that is not the expected subtype keeps a null key, which HashMap
              // accepts, so all such invoices are pooled into one summary with no dealer set.
              Long key = null;
              if (invoice instanceof ElvaRixDTO) {
                key = ((ElvaRixDTO) invoice).getDealer().getId();
              }
              InvoiceSummary summary = dealerMap.get(key);
              if (summary == null) {
                summary = new InvoiceSummary();
                if (invoice instanceof ElvaRixDTO) {
                  summary.setDealer(((ElvaRixDTO) invoice).getDealer());
                }
              }
              summary.setCount(summary.getCount() + 1);
              summary.setAmount(summary.getAmount() + invoice.getTotalAmount());
              dealerMap.put(key, summary);
            } else {
              Long key = null;
              if (invoice instanceof RetailerToElvaRixDTO) {
                key = ((RetailerToElvaRixDTO) invoice).getCustomer().getId();
              }
              InvoiceSummary summary = retailerCustomerMap.get(key);
              if (summary == null) {
                summary = new InvoiceSummary();
                if (invoice instanceof RetailerToElvaRixDTO) {
                  summary.setCustomer(((RetailerToElvaRixDTO) invoice).getCustomer());
                }
              }
              summary.setCount(summary.getCount() + 1);
              summary.setAmount(summary.getAmount() + invoice.getTotalAmount());
              retailerCustomerMap.put(key, summary);
            }
          } else {
            if (distributorFlow) {
              // This branch reads the distributor from the base type rather than a subtype, so any
              // invoice type is grouped here.
              Long key = invoice.getDistributor().getId();
              InvoiceSummary summary = distributorMap.get(key);
              if (summary == null) {
                summary = new InvoiceSummary();
                summary.setDistributor(invoice.getDistributor());
              }
              summary.setCount(summary.getCount() + 1);
              summary.setAmount(summary.getAmount() + invoice.getTotalAmount());
              distributorMap.put(key, summary);
            } else {
              Long key = null;
              if (invoice instanceof CustomerInvoiceDTO) {
                key = ((CustomerInvoiceDTO) invoice).getCustomer().getId();
              }
              InvoiceSummary summary = customerMap.get(key);
              if (summary == null) {
                summary = new InvoiceSummary();
                if (invoice instanceof CustomerInvoiceDTO) {
                  summary.setCustomer(((CustomerInvoiceDTO) invoice).getCustomer());
                }
              }
              summary.setCount(summary.getCount() + 1);
              summary.setAmount(summary.getAmount() + invoice.getTotalAmount());
              customerMap.put(key, summary);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // LiveData.setValue must run on the main thread, so buildSummaries and everything that calls
    // it must as well.
    setDistributorSummaries(new ArrayList<>(distributorMap.values()));
    setDealerSummaries(new ArrayList<>(dealerMap.values()));
    // Both customer flows publish into the same customer LiveData; the flags pick which map feeds
    // it.
    List<InvoiceSummary> customers =
        (dealerFlow && !distributorFlow)
            ? new ArrayList<>(retailerCustomerMap.values())
            : new ArrayList<>(customerMap.values());
    setCustomerSummaries(customers);
  }

  /**
   * Starts from a fresh list, adds the product tab first when allowed, then exactly one summary
   * tab chosen by the flags, each with a new fragment instance.
   */
  private void buildTabs(Context context) {
    tabs = new ArrayList<>();
    // Equivalent to summaryEnabled with summaryType 1 or 2.
    if ((summaryType == 1 && summaryEnabled) || (summaryType == 2 && summaryEnabled)) {
      FragmentTab productSummaryTab = new FragmentTab(
          context.getResources().getString(R.string.product),
          new ProductSummaryFragment()
      );
      tabs.add(productSummaryTab);
    }
    FragmentTab summaryTab;
    if (dealerFlow) {
      if (distributorFlow) {
        summaryTab = new FragmentTab(
            context.getResources().getString(R.string.dealer),
            new DealerSummaryFragment()
        );
      } else {
        summaryTab = new FragmentTab(
            context.getResources().getString(R.string.customer),
            new CustomerSummaryFragment()
        );
      }
    } else {
      if (distributorFlow) {
        summaryTab = new FragmentTab(
            context.getResources().getString(R.string.distributor),
            new DistributorSummaryFragment()
        );
      } else {
        summaryTab = new FragmentTab(
            context.getResources().getString(R.string.customer),
            new CustomerSummaryFragment()
        );
      }
    }
    tabs.add(summaryTab);
  }

  private void resolveSummaryEnabled(Context context) {
    Permission permission;
    if (dealerFlow) {
      if (distributorFlow) {
        permission = Permission.DEALER_INVOICED_PRODUCT_SUMMARY;
      } else {
        permission = Permission.RETAILER_TO_DEALER_INVOICED_PRODUCT_SUMMARY;
      }
    } else {
      if (distributorFlow) {
        permission = Permission.DISTRIBUTOR_INVOICED_PRODUCT_SUMMARY;
      } else {
        permission = Permission.CUSTOMER_INVOICED_PRODUCT_SUMMARY;
      }
    }
    // The four flows map one to one onto four product-summary permissions; the result decides
    // whether buildTabs may add the product tab.
    summaryEnabled = UserPermissions.hasPermission(context, permission);
  }

  /**
   * Permission is resolved first because buildTabs reads summaryEnabled. Invoices are not
   * regrouped here, so loading them is a separate call.
   */
  private void reloadSummaries() {
    resolveSummaryEnabled(getApplication().getApplicationContext());
    buildTabs(getApplication().getApplicationContext());
  }

  public void setDistributorSummaries(List<InvoiceSummary> summaries) {
    distributorSummaries.setValue(summaries);
  }

  public void setCustomerSummaries(List<InvoiceSummary> summaries) {
    customerSummaries.setValue(summaries);
  }

  public InvoiceFilter getFilter() {
    return filter;
  }

  public void setFilter(InvoiceFilter filter) {
    this.filter = filter;
  }

  public LiveData<List<InvoiceSummary>> getDistributorSummaries() {
    return distributorSummaries;
  }

  public LiveData<List<InvoiceSummary>> getCustomerSummaries() {
    return customerSummaries;
  }

  public List<FragmentTab> getTabs() {
    return tabs;
  }

  public boolean isDistributorFlow() {
    return distributorFlow;
  }

  /**
   * Each flag setter reruns permission and tab resolution at once, so setting both flags does this
   * twice and only the second run reflects both values.
   */
  public void setDistributorFlow(boolean distributorFlow) {
    this.distributorFlow = distributorFlow;
    reloadSummaries();
  }

  public boolean isDealerFlow() {
    return dealerFlow;
  }

  public void setDealerFlow(boolean dealerFlow) {
    this.dealerFlow = dealerFlow;
    reloadSummaries();
  }

  public LiveData<List<InvoiceSummary>> getDealerSummaries() {
    return dealerSummaries;
  }

  public void setDealerSummaries(List<InvoiceSummary> summaries) {
    dealerSummaries.setValue(summaries);
  }

  public boolean isSummaryEnabled() {
    return summaryEnabled;
  }

  /**
   * Every flow reads the same "INVOICE_LIST" preference; the flags only choose the element DTO
   * type Gson parses into. A null stored string makes Gson return null, and buildSummaries then
   * publishes empty lists.
   */
  public void loadInvoices() {
    String json = null;
    Gson gson = new Gson();
    if (dealerFlow) {
      if (distributorFlow) {
        json =
            PreferenceUtils.getString(getApplication().getApplicationContext(),
                "INVOICE_LIST", null);
        Type listType = new TypeToken<ArrayList<ElvaRixDTO>>() {
        }.getType();
        invoices = gson.fromJson(json, listType);
      } else {
        json =
            PreferenceUtils.getString(getApplication().getApplicationContext(),
                "INVOICE_LIST", null);
        Type listType = new TypeToken<ArrayList<RetailerToElvaRixDTO>>() {
        }.getType();
        invoices = gson.fromJson(json, listType);
      }
    } else {
      if (distributorFlow) {
        json =
            PreferenceUtils.getString(getApplication().getApplicationContext(),
                "INVOICE_LIST", null);
        Type listType = new TypeToken<ArrayList<DistributorInvoiceDTO>>() {
        }.getType();
        invoices = gson.fromJson(json, listType);
      } else {
        json =
            PreferenceUtils.getString(getApplication().getApplicationContext(),
                "INVOICE_LIST", null);
        Type listType = new TypeToken<ArrayList<CustomerInvoiceDTO>>() {
        }.getType();
        invoices = gson.fromJson(json, listType);
      }
    }
    buildSummaries();
  }

  /**
   * Skips parsing and groups the given list directly, using the flags as they currently stand.
   */
  public void setInvoices(List<OrderBaseDTO> invoices) {
    this.invoices = invoices;
    buildSummaries();
  }

  public LiveData<List<InvoiceSummary>> getProductSummaries() {
    return productSummaries;
  }

  public void setProductSummaries(List<InvoiceSummary> summaries) {
    productSummaries.setValue(summaries);
  }

  /**
   * Builds one product row per non-null entry, preferring the ProductDTO that ProductDao finds by
   * id over the one carried by the entry. The count is the quantity in the unit the helper picks
   * for this product and flow, and the amount is copied as is. Null or empty input publishes an
   * empty list.
   */
  public void convertProducts(List<OrderedProductSummaryDTO> list) {
    List<InvoiceSummary> summaries = new ArrayList<>();
    ProductDao productDao = new ProductDao(getApplication().getApplicationContext());
    if (CollectionUtils.isNotEmpty(list)) {
      for (OrderedProductSummaryDTO orderedProduct : list) {
        if (orderedProduct == null) {
          continue;
        }
        InvoiceSummary summary = new InvoiceSummary();
        summary.setProduct(orderedProduct.getProduct());
        ProductDTO product = null;
        if (orderedProduct.getProduct() != null) {
          product = productDao.findById(orderedProduct.getProduct().getId());
        }
        if (product != null) {
          summary.setProduct(product);
        }
        // product may be null here when the entry has no product or the lookup finds nothing.
        String quantityType = ProductHelper.getOrderQuantityType(
            product,
            distributorFlow,
            dealerFlow
        );
        double quantity;
        // Example: if the helper returns the volume type name, count becomes getVolume. Any name
        // other than volume, unit or pack falls back to getQuantity.
        if (CollectionUtils.isEqual(quantityType, QuantityType.VOLUME.getName())) {
          quantity = orderedProduct.getVolume();
        } else if (CollectionUtils.isEqual(quantityType, QuantityType.UNIT.getName())) {
          quantity = orderedProduct.getUnit();
        } else if (CollectionUtils.isEqual(quantityType, QuantityType.PACK.getName())) {
          quantity = orderedProduct.getPack();
        } else {
          quantity = orderedProduct.getQuantity();
        }
        summary.setCount(quantity);
        summary.setAmount(orderedProduct.getAmount());
        summaries.add(summary);
      }
    }
    setProductSummaries(summaries);
  }

  public int getSummaryType() {
    return summaryType;
  }

  /**
   * Does not rebuild tabs; the new type only affects the tab list at the next flow-flag change.
   */
  public void setSummaryType(int summaryType) {
    this.summaryType = summaryType;
  }
}
