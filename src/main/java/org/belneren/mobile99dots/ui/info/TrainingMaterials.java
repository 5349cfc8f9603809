/*
 * Static catalogue of training materials. MATERIALS is built once when the class loads as an
 * unmodifiable list, and getMaterials filters it by deployment and media type into a new list that
 * keeps catalogue order. Each Material keeps its links as language/link pairs in the order they
 * were passed in. Deployment and Media carry the display names used for the choices.
 */
package org.belneren.mobile99dots.ui.info;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The training materials offered by TrainingMaterialsActivity, per deployment and media type. Each
 * material has one link per language it exists in; the first link is the default.
 */
public class TrainingMaterials {

  /**
   * The programme a material belongs to. getMaterials filters on this value.
   */
  public enum Deployment {
    RNTCP("RNTCP"),
    ART("ART");

    private final String displayName;

    Deployment(String displayName) {
      this.displayName = displayName;
    }

    public String getDisplayName() {
      return displayName;
    }
  }

  /**
   * The kind of material. getMaterials also filters on this value.
   */
  public enum Media {
    VIDEO("Video"),
    DOCUMENT("Document");

    private final String displayName;

    Media(String displayName) {
      this.displayName = displayName;
    }

    public String getDisplayName() {
      return displayName;
    }
  }

  public static class Material {
    private final Deployment deployment;
    private final Media media;
    private final String title;
    private final String description;
    /**
     * A fixed-size list backed by the varargs array: add and remove throw, and set writes through
     * to the array.
     */
    private final List<Pair<LanguageHelper.Language, String>> languages;

    /**
     * The constructor is package-private, so materials can only be built inside this package,
     * which in practice means in MATERIALS.
     */
    @SafeVarargs
    Material(Deployment deployment, Media media, String title, String description,
        Pair<LanguageHelper.Language, String>... languages) {
      this.deployment = deployment;
      this.media = media;
      this.title = title;
      this.description = description;
      this.languages = Arrays.asList(languages);
    }

    public String getTitle() {
      return title;
    }

    public String getDescription() {
      return description;
    }

    public List<Pair<LanguageHelper.Language, String>> getLanguages() {
      return languages;
    }
  }

  /**
   * Pairs a language with its link so that catalogue entries stay short.
   */
  private static Pair<LanguageHelper.Language, String> link(LanguageHelper.Language language, String url) {
    return new Pair<>(language, url);
  }

  /**
   * The unmodifiable wrapper over Arrays.asList means entries can be neither added nor replaced
   * once the class is loaded.
   */
  private static final List<Material> MATERIALS = Collections.unmodifiableList(Arrays.asList(
      new Material(Deployment.RNTCP, Media.VIDEO, "Using the app", "How to enrol a patient and record adherence",
          link(LanguageHelper.Language.ENGLISH, "https://training.example/rntcp/video/using-the-app-en"),
          link(LanguageHelper.Language.HINDI, "https://training.example/rntcp/video/using-the-app-hi")),
      new Material(Deployment.RNTCP, Media.DOCUMENT, "User guide", "The app's user guide",
          link(LanguageHelper.Language.ENGLISH, "https://training.example/rntcp/document/user-guide-en"),
          link(LanguageHelper.Language.HINDI, "https://training.example/rntcp/document/user-guide-hi")),
      new Material(Deployment.ART, Media.VIDEO, "Using the app at ART centres", "How ART staff follow TB-HIV patients",
          link(LanguageHelper.Language.ENGLISH, "https://training.example/art/video/using-the-app-en")),
      new Material(Deployment.ART, Media.DOCUMENT, "ART user guide", "The app's user guide for ART centres",
          link(LanguageHelper.Language.ENGLISH, "https://training.example/art/document/user-guide-en"))
  ));

  /**
   * Returns a new mutable list on each call, so callers may change it without touching MATERIALS.
   * For example, RNTCP with VIDEO gives one material. A null argument matches nothing and gives an
   * empty list.
   */
  public static List<Material> getMaterials(Deployment deployment, Media media) {
    List<Material> materials = new ArrayList<>();
    for (Material material : MATERIALS) {
      // The check uses identity, which holds for enum constants because each constant has only one
      // instance.
      if (material.deployment == deployment && material.media == media) {
        materials.add(material);
      }
    }
    return materials;
  }
}
