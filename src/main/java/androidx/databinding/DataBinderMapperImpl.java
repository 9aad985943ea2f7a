package androidx.databinding;

/**
 * The app's merged mapper, which a data-binding build generates: it hands each layout on to the
 * mapper of the module that holds it.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.raldenix.vk_parser.DataBinderMapperImpl());
    }
}
