package androidx.databinding;

/**
 * Shaped like AGP's generated app-level mapper, which DataBindingUtil instantiates. It adds the
 * app module's mapper; that one pulls in the library modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding, such as DataBindingUtil, can create it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.belrania.rl.ynst.guard.DataBinderMapperImpl());
  }
}
