package androidx.databinding;

/**
 * The merged mapper DataBindingUtil looks up by name; the app's mapper adds the library mappers
 * through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drasavo.karaoke.DataBinderMapperImpl());
  }
}
