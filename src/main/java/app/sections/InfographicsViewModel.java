/*
 * Serves paged infographics to the paging base class. load picks the section from the caller's
 * bundle and reuses a cached list for that section when the caller's list is empty. Otherwise it
 * asks the API service for either the unfiltered list or one section. Successful results are
 * cached per section index. The first unfiltered page also refreshes the stored sections and posts
 * their names. load is synchronized, so loads on one instance run one at a time.
 */
package app.sections;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.infographics.InfographicsCache;
import app.infographics.InfographicsCache.InfographicsData;
import app.infographics.InfographicsCache.InfographicsData.Infographic;
import app.infographics.InfographicsCache.InfographicsData.Section;

import paging.BasePagingSource;
import paging.PagingData;

import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Paging source for infographics. With no section it loads the unfiltered list, otherwise one
 * section's page, and it caches results per section index.
 */
public final class InfographicsViewModel extends BasePagingSource<InfographicsData.Infographic, ApiResponse> {
    public static final Companion Companion = new Companion(null);

    public InfographicsViewModel(Application application){
        super(application);
    }

    /**
     * Holds the section list and the results cached per index; within this class, clear is called
     * only when the unfiltered page 0 loads.
     */
    private final InfographicsCache repository = new InfographicsCache();
    /**
     * The ApiService is obtained on first use, not when the view model is built.
     */
    private final Lazy service$delegate = LazyKt.lazy(RetrofitServiceFactory.INSTANCE);
    /**
     * Set only by loadInitialPage, after the unfiltered page 0 brings a non-null section list.
     */
    private final MutableLiveData<String[]> sectionNames = new MutableLiveData<>();
    /**
     * Set only by selectSection; nothing in this class reads it back.
     */
    private final MutableLiveData<String> sectionName = new MutableLiveData<>();

    public static final class Companion {
        private Companion(){}
        public Companion(DefaultConstructorMarker constructor_marker){
            this();
        }
    }

    /**
     * Only the response half of the returned pair is kept.
     */
    private final ApiResponse fetchSection(int sectionIndex) {
        // mask 4: the third argument takes its default value
        return getService().getInfographics(sectionIndex, getPagingParams(), false).getFirst();
    }

    /**
     * Loads the unfiltered list. On page 0 it also replaces the stored sections and publishes
     * their names.
     */
    private final ApiResponse loadInitialPage() {
        // The page comes from the shared paging params; only page 0 resets the cache and
        // republishes the sections.
        int page = getPagingParams().getPage();
        // A null section together with true fetches the unfiltered list along with the sections
        // data.
        Pair<ApiResponse, InfographicsCache.InfographicsData> envelope = getService().getInfographics(null, getPagingParams(), true);
        InfographicsData data = envelope.getSecond();
        // When the data half is null, neither the cache nor the names change, and the response is
        // still returned.
        if(data!=null){
            List<Infographic> content = data.getInfographics();
            content.isEmpty();

            // Clearing must come before setSections below, or the fresh sections would be wiped
            // too.
            if (page==0) {
                repository.clear();
            }


            if (page==0){
                List<Section> sections = data.getSections();
                // A page-0 response without sections leaves the cache empty after the clear and
                // posts no new names.
                if (sections!=null){
                    repository.addSections(sections);
                    // postValue may be called from any thread, unlike setValue.
                    sectionNames.postValue(repository.getSectionNames());
                }
            }
        }

        ApiResponse info = envelope.getFirst();
        return info;
    }

    /**
     * The first call runs the lazy initializer; later calls get the same service.
     */
    private final ApiService getService() {
        Lazy it = this.service$delegate;
        return (ApiService)it.getValue();
    }



    /**
     * synchronized makes loads on this instance run one after another, so two of them never change
     * the cache or the caller's list at the same time.
     */
    @Override
    protected synchronized ApiResponse load(PagingData<Infographic> pagingData_orig, Bundle bundle_orig) {
        PagingData<Infographic> pagingData = pagingData_orig;
        Bundle bundle = bundle_orig;

        if (bundle != null){
            // Clearing first empties the caller's list, so the cache check below can refill it
            // from the stored list.
            if(bundle.getBoolean("clear_data")){
                pagingData.clear();
            }

        }

        // -1 selects the unfiltered list. It stays -1 when the bundle or its "SectionName" entry
        // is absent.
        int sectionIndex = -1;

        if (bundle != null){
            Object data = bundle.get("SectionName");
            // The stored value is cast to String, so a non-String value under SectionName throws
            // ClassCastException.
            sectionIndex = data!= null ? repository.getSectionId((String)data) : -1;
        }

        // A cached list is reused only when the caller's list is empty, and a hit returns success
        // without a network call.
        if (pagingData.size()==0){
            // After a successful load of section index 2, a later load for the same name with an
            // empty list is served from here.
            PagingData<Infographic> cachedData = repository.getSectionData(sectionIndex);

            if (cachedData!=null){
                pagingData.addAll(cachedData);
                return ApiResponse.factory.create();
            }
        }

        ApiResponse result;
        // Index -1 goes to the unfiltered load, and any other index to that one section's page.
        if(sectionIndex==-1){
            result = loadInitialPage();
        }else{
            result = fetchSection(sectionIndex);
        }

        // A failed load caches nothing, so the next load for that index calls the API again.
        if (result.isStatus()){
            // Only successful loads are cached, under the same index used for the lookup above.
            repository.setSectionData(sectionIndex, new PagingData<>(pagingData));
        }
        return result;

    }

    /**
     * Hands the bundle to loadPage; load reads clear_data and SectionName from the bundle it
     * receives.
     */
    public void loadSection(Bundle bundle) {
        loadPage(bundle);
    }

    /**
     * Returns the shared paging params object itself.
     */
    public PagingData<Infographic> getInfographicsLiveData() {
        return getPagingParams();
    }

    public MutableLiveData<String[]>  getSectionNames(){
        return sectionNames;
    }

    public MutableLiveData<String> getSectionName(){
        return sectionName;
    }

    /**
     * Only posts the name; it starts no load and does not touch the cache.
     */
    public void selectSection(String a_section) {
        sectionName.postValue(a_section);
    }
}
