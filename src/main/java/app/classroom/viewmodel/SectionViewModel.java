/*
 * Loads all classroom handouts for a program on a background thread and tracks which section is
 * selected. selectSectionAt looks up a section by position in the last delivered handouts data and
 * passes it to selectSection, which posts it to sectionSelection. Index selection therefore does
 * nothing until the handouts result has reached the main thread.
 */
package app.classroom.viewmodel;

import app.util.LiveDataKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import classroom.ClassroomProgram;
import classroom.ClassroomSection;
import classroom.ClassroomHandoutsData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class SectionViewModel extends ViewModel {
    private final MutableLiveData<Pair<ClassroomHandoutsData, ApiResponse>> sectionsResult = new MutableLiveData<>();
    /**
     * Written in this class only by selectSection; the getter also lets callers set it.
     */
    private final MutableLiveData<ClassroomSection> sectionSelection = new MutableLiveData<>();
    private final LiveData<Pair<ClassroomHandoutsData, ApiResponse>> sectionsLiveData = LiveDataKt.asLiveData(sectionsResult);

    public final void loadSections(ClassroomProgram classroomPackage) {
        Executors.newSingleThreadExecutor().execute(() -> {
            sectionsResult.postValue(AppController.appComponent.getApiService().getAllClassroomHandouts(classroomPackage));
        });
    }

    public final LiveData<Pair<ClassroomHandoutsData, ApiResponse>> getSectionsLiveData() {
        return sectionsLiveData;
    }

    public final MutableLiveData<ClassroomSection> getSelectedSection() {
        return sectionSelection;
    }

    public final void selectSectionAt(int sectionIndex) {
        Pair<ClassroomHandoutsData, ApiResponse> result = sectionsResult.getValue();
        if (result == null) {
            return;
        }
        ClassroomHandoutsData data = result.getFirst();
        if (data == null) {
            return;
        }
        List<ClassroomSection> sections = data.getSections();
        if (sections != null) {
            // List.get throws IndexOutOfBoundsException when sectionIndex is outside 0..size-1;
            // for a list of 3 sections the valid indices are 0, 1 and 2.
            ClassroomSection classroomSection = sections.get(sectionIndex);
            if (classroomSection != null) {
                selectSection(classroomSection);
            }
        }
    }

    public final void selectSection(ClassroomSection classroomSection) {
        // postValue delivers asynchronously, so getSelectedSection().getValue() right after this
        // call still returns the previous selection.
        sectionSelection.postValue(classroomSection);
    }

}
